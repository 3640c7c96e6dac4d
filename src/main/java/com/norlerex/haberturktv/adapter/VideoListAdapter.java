/*
 * Shows a list of videos in a RecyclerView whose first two rows are fixed: row 0 is a heading
 * built from the title and subtitle, row 1 may show a swipe hint, and each later row shows one
 * STVideo read at index position - 2. Every row uses the one row_video layout, so onBindViewHolder
 * turns sections on and off by visibility for each row kind. Tapping a video row opens the player
 * on the video source when type is "BÖLÜMLER_PARTLAR". Otherwise it swaps a VideoDetailFragment1
 * into R.id.main_fragment and adds that to the back stack. The text colour and which of two swipe
 * icon drawables to use are fixed when the adapter is built.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.nvideoplayer.PlayerType;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list holds videos only, since the two fixed rows have no entry, so row n reads element n
     * - 2; a null list gives zero rows, not even the heading.
     */
    private List<STVideo> mDataSet;
    private String mTitle, mSubTitle;
    private int  mTextColor;
    private boolean mSwipe,mwhiteIcon;
    /**
     * Decides the tap action: "BÖLÜMLER_PARTLAR" plays directly, "VIDEO_HABER" marks the detail
     * page as opened from video news, and any other value marks it as opened from a program page.
     * The listener reads this public field when tapped, so a later change affects rows already
     * bound.
     */
    public String type;

    //Manset ve body birlikte
    public VideoListAdapter(Context mContext, List<STVideo> mDataSet,String type,String mTitle, String mSubTitle, int mTextColor, boolean mSwipe, boolean whiteIcon) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.mTitle =   mTitle;
        // mSubTitle must not be null, because row 0 calls equals on it; pass an empty string to
        // get a heading without subtitle.
        this.mSubTitle =  mSubTitle;
        this.type =       type;
        this.mTextColor = mTextColor;
        this.mSwipe =     mSwipe;
        this.mwhiteIcon = whiteIcon;
    }

    /**
     * Every row kind shares one layout, so viewType is not checked and onBindViewHolder alone
     * decides what a row shows.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Layout dosyasını burada set ediyoruz.
        // Create a new view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_video, parent, false);

        return new VideoListAdapter.ViewHolder(v,this.type);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Colour and icon are set before the position branch, so a recycled holder of any row kind
        // always carries this adapter's styling.
        holder.TitleTextView.setTextColor(mTextColor);
        holder.SubTitleTextView.setTextColor(mTextColor);

        if (mwhiteIcon) {
            holder.SwipeImageView.setImageResource(R.drawable.swipe_icon_beyaz);
        } else {
            holder.SwipeImageView.setImageResource(R.drawable.swipe_icon_siyah);
        }

        // Heading and swipe rows take no tap; a holder recycled from a video row drops its
        // listener here.
        holder.itemView.setOnClickListener(null);
        //ilk satırda basılığı basıyoruz
        if (position == 0) {
            // Each branch sets the visibility of every section, because a holder last bound as a
            // video row can be reused here and would otherwise keep its old state.
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleTextView.setVisibility(View.VISIBLE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.SwipeImageView.setVisibility(View.GONE);

            // With title "Haberler" and subtitle "Son" the heading reads "Haberler | Son"; with
            // subtitle "" it reads just "Haberler".
            if (!mSubTitle.equals("")) {
                holder.TitleTextView.setText(mTitle + " | " + mSubTitle);
            } else {
                holder.TitleTextView.setText(mTitle);
            }

            holder.SubTitleTextView.setText("");

        }
        else if (position == 1) {
            // Row 1 keeps the title section visible only to hold the swipe icon, and both text
            // views stay hidden, so their text is left untouched.
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.TitleTextView.setVisibility(View.GONE);

            // mSwipe alone decides the icon; when it is false, row 1 shows neither text nor icon.
            if (mSwipe) {
                holder.SwipeImageView.setVisibility(View.VISIBLE);
            } else {
                holder.SwipeImageView.setVisibility(View.GONE);
            }
        }
        else {
            // Example: with three videos getItemCount is 5, and position 4 binds mDataSet.get(2),
            // the last element.
            holder.RowLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleLinearLayout.setVisibility(View.GONE);
            holder.TitleTextView.setVisibility(View.GONE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.SwipeImageView.setVisibility(View.GONE);

            // Picasso shows place_holder_small in MansetImageView until the image arrives.
            Picasso.get()
                    .load(mDataSet.get(position - 2).getImage())
                    .placeholder(R.drawable.place_holder_small)
                    .into(holder.MansetImageView);
            holder.MansetTitleTextView.setText(mDataSet.get(position - 2).getTitle());
            // The listener keeps this bind's position and looks up mDataSet at position - 2 only
            // when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("BÖLÜMLER_PARTLAR")) {
                        // This path passes the source URL and vast_url to the player and pushes no
                        // fragment.
                        Util.OpenPlayer(mContext, new VideoItem("VIDEO", mDataSet.get(position-2).getSource(), NorlerexTVApplication.vast_url, PlayerType.VIDEO));
                    } else {
                        VideoDetailFragment1 videoDetailFragment = new VideoDetailFragment1();
                        videoDetailFragment.setProgramId(mDataSet.get(position - 2).getVideoId());
                        videoDetailFragment.setVideoUrl(NorlerexTVApplication.videoDetailUrl + mDataSet.get(position - 2).getVideoId());

                        if (type.equals("VIDEO_HABER")) {
                            videoDetailFragment.setFromPage("VideoNewsFragment");
                        } else {
                            videoDetailFragment.setFromPage("ProgramPagerFragment");
                        }

                        // The adapter's Context must be a FragmentActivity; any other Context
                        // throws ClassCastException on tap.
                        FragmentManager manager = ((FragmentActivity) mContext)
                                .getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        Random random = new Random();
                        // replace swaps out whatever fills main_fragment, and addToBackStack
                        // records the step so back returns to the list; the random number gives
                        // each entry its own name.
                        transaction.replace(R.id.main_fragment, videoDetailFragment)
                                .addToBackStack("videoDetailFragment" + random.nextInt());
                        transaction.commit();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the heading and the swipe row: an empty list still gives 2 rows, a
        // null list gives 0.
        return mDataSet != null ? mDataSet.size() + 2 : 0;
    }

    /**
     * Each holder looks up both the heading views and the video-row views once, and the bind
     * chooses which of them show.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView MansetTitleTextView;
        TextView MansetSubTitleTextView;
        ImageView MansetImageView;

        ImageView SwipeImageView;

        LinearLayout RowLinearLayout;

        //basınlık alanı
        LinearLayout   TitleLinearLayout;
        TextView       TitleTextView;
        TextView       SubTitleTextView;

        public ViewHolder(@NonNull View itemView,String type) {
            super(itemView);
            MansetTitleTextView = itemView.findViewById(R.id.MansetTitleTextView);
            MansetSubTitleTextView = itemView.findViewById(R.id.MansetSubTitleTextView);
            MansetImageView = itemView.findViewById(R.id.MansetImageView);

            SwipeImageView  = itemView.findViewById(R.id.SwipeImageView);

            RowLinearLayout = itemView.findViewById(R.id.RowLinearLayout);
            TitleLinearLayout = itemView.findViewById(R.id.TitleLinearLayout);
            TitleTextView = itemView.findViewById(R.id.TitleTextView);
            SubTitleTextView = itemView.findViewById(R.id.SubTitleTextView);
        }
    }
}
