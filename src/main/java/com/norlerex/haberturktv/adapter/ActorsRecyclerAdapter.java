/*
 * Fills a RecyclerView with a list of actors that is preceded by two header rows. Position 0 shows
 * the title and position 1 shows an empty title block. Every later position shows one actor's
 * photo, full name and Twitter text. All rows inflate the same row_actors layout. Each bind sets
 * the visibility of every section, so a recycled holder is correct whatever row it showed before.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.Actor;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActorsRecyclerAdapter extends RecyclerView.Adapter<ActorsRecyclerAdapter.ViewHolder>{

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context mContext;
    private List<Actor> mDataSet;
    /**
     * Shown as the text of the first header row.
     */
    private String mTitle;

    public ActorsRecyclerAdapter(Context mContext, List<Actor> mDataSet, String mTitle) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.mTitle = mTitle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_actors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header rows hide the actor section and show only the title block, so their data index is
        // never read.
        if (position == 0) {
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleTextView.setVisibility(View.VISIBLE);
            holder.TitleTextView.setText(mTitle);
            holder.SubTitleTextView.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleTextView.setText("");
            holder.TitleTextView.setVisibility(View.GONE);
            holder.SubTitleTextView.setVisibility(View.GONE);
        } else {
            // Hidden title parts are reset here as well, because a holder recycled from a header
            // row would otherwise keep them shown.
            holder.RowLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleLinearLayout.setVisibility(View.GONE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.TitleTextView.setVisibility(View.GONE);
            // Rows are offset by the two headers, so the data index is position - 2. For example,
            // with three actors position 2 maps to index 0 and the last position 4 maps to index
            // 2. Picasso loads the image into the circular view in the background.
            Picasso.get().load(mDataSet.get(position - 2).getImage()).into(holder.PlayerCircularImageView);
            // Name and surname are joined with one space.
            holder.PlayerNameTextView.setText(mDataSet.get(position - 2).getName() + " " + mDataSet.get(position - 2).getSurName());
            holder.PlayerSubNameTextView.setText(mDataSet.get(position - 2).getTwitter());
        }
    }

    @Override
    public int getItemCount() {
        // Two rows are added for the headers. An empty list still gives the two header rows, while
        // a null list gives zero rows, so the title is not shown either.
        return mDataSet != null ? mDataSet.size() + 2 : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView PlayerNameTextView;
        TextView PlayerSubNameTextView;
        CircularImageView PlayerCircularImageView;
        Button ImagePlusButton;
        LinearLayout RowLinearLayout;
        LinearLayout TitleLinearLayout;
        TextView TitleTextView;
        TextView SubTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            PlayerNameTextView = itemView.findViewById(R.id.PlayerNameTextView);
            PlayerSubNameTextView = itemView.findViewById(R.id.PlayerSubNameTextView);
            PlayerCircularImageView = itemView.findViewById(R.id.PlayerCircularImageView);
            ImagePlusButton = itemView.findViewById(R.id.ImagePlusButton);
            RowLinearLayout = itemView.findViewById(R.id.RowLinearLayout);
            TitleLinearLayout = itemView.findViewById(R.id.TitleLinearLayout);
            TitleTextView = itemView.findViewById(R.id.TitleTextView);
            SubTitleTextView = itemView.findViewById(R.id.SubTitleTextView);
        }
    }

}
