/*
 * Fills a RecyclerView with galleries that are preceded by two header rows. Position 0 shows the
 * title, and position 1 shows a subtitle and a swipe icon. Every later position shows one
 * gallery's image and title. Tapping a gallery row starts GalleryActivity with that gallery's id
 * and the application's gallery URL. The text color and the icon variant come from the constructor
 * and are applied on every bind.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.norlerex.haberturktv.GalleryActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.STGallery;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

    private Context mContext;
    private List<STGallery> mDataSet;
    private String mTitle;
    /**
     * A color value, not a resource id, because it is passed straight to setTextColor.
     */
    private int mTextColor;
    /**
     * Selects between the white and black swipe icon drawables.
     */
    private boolean mwhiteIcon;

    public GalleryAdapter(Context mContext, List<STGallery> mDataSet, String mTitle, int mTextColor, boolean mwhiteIcon) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.mTitle = mTitle;
        this.mTextColor = mTextColor;
        this.mwhiteIcon = mwhiteIcon;
    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_gallery, parent, false);
        return new GalleryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ViewHolder holder, final int position) {

        // Colors are applied to every row type, because all row types share one layout and one
        // holder.
        holder.TitleTextView.setTextColor(mTextColor);
        holder.SubTitleTextView.setTextColor(mTextColor);
        holder.GalleryTextView.setTextColor(mTextColor);

        holder.SwipeImageView.setImageResource((mwhiteIcon ? R.drawable.swipe_icon_beyaz : R.drawable.swipe_icon_siyah));

        // Header rows take no tap; a holder recycled from a gallery row drops its listener here.
        holder.itemView.setOnClickListener(null);
        // In each branch the swipe icon and subtitle visibility are set, so a recycled holder does
        // not keep them from its previous row type.
        if (position == 0) {
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleTextView.setVisibility(View.VISIBLE);
            // The fixed suffix is appended to the title, so "Spor" is shown as "Spor | Galeri".
            holder.TitleTextView.setText(mTitle + " | Galeri");
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.SwipeImageView.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleTextView.setText("");
            holder.TitleTextView.setVisibility(View.GONE);
            // The subtitle text is not set in code, so what it shows comes from the row layout.
            holder.SubTitleTextView.setVisibility(View.VISIBLE);
            holder.SwipeImageView.setVisibility(View.VISIBLE);
        } else {
            holder.RowLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleLinearLayout.setVisibility(View.GONE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.SwipeImageView.setVisibility(View.GONE);
            // The two header rows are skipped, so position 2 shows the first gallery, at index 0.
            Picasso.get().load(mDataSet.get(position - 2).getImage()).into(holder.GalleryCircularImageView);
            holder.GalleryTextView.setText(mDataSet.get(position - 2).getTitle());

            // A listener is set only on gallery rows; header rows clear it above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    // The position captured at bind time picks which gallery's id is sent when the
                    // row is tapped.
                    intent.putExtra("GalleryId", mDataSet.get(position - 2).getGalleryId());
                    // The URL is read from a static field on the application class each time a row
                    // is tapped.
                    intent.putExtra("GalleryURL", NorlerexTVApplication.gallery_url);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Two rows are added for the headers. A null list gives no rows at all, and an empty list
        // gives only the two headers.
        return mDataSet != null ? mDataSet.size() + 2 : 0;
    }

    /**
     * Caches the row's child views once, when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView GalleryTextView;
        Button ShareButton;
        CircularImageView GalleryCircularImageView;
        LinearLayout RowLinearLayout;
        LinearLayout TitleLinearLayout;
        TextView TitleTextView;
        TextView SubTitleTextView;
        ImageView SwipeImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            GalleryTextView = itemView.findViewById(R.id.GalleryTextView);
            ShareButton = itemView.findViewById(R.id.ShareButton);
            GalleryCircularImageView = itemView.findViewById(R.id.GalleryCircularImageView);
            RowLinearLayout = itemView.findViewById(R.id.RowLinearLayout);
            TitleLinearLayout = itemView.findViewById(R.id.TitleLinearLayout);
            TitleTextView = itemView.findViewById(R.id.TitleTextView);
            SubTitleTextView = itemView.findViewById(R.id.SubTitleTextView);
            SwipeImageView = itemView.findViewById(R.id.SwipeImageView);
        }
    }

}
