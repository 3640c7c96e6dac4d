/*
 * Shows a video-news list in a RecyclerView with the same row scheme as VideoListAdapter: row 0 is
 * the title heading, row 1 the optional swipe hint, and each later row one STVideo read at
 * position - 2. It inflates row_video_new, labels video rows with getTitle2, and sets no text
 * colour or swipe icon of its own. A tap on a video row either opens the player on the video
 * source for type "BÖLÜMLER_PARTLAR", or replaces R.id.main_fragment with a VideoDetailFragment
 * that also gets the video image URL. That fragment goes onto the back stack.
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
import com.norlerex.haberturktv.fragment.VideoDetailFragment;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.nvideoplayer.PlayerType;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class VideoNewsListAdapter extends RecyclerView.Adapter<VideoNewsListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds videos only; the two fixed rows have no entry here, and a null list gives no rows at
     * all.
     */
    private List<STVideo> mDataSet;
    private String mTitle, mSubTitle;
    private boolean mSwipe;
    /**
     * Selects the tap action and the page name given to the detail fragment; the listener reads it
     * when tapped, not when bound.
     */
    public String type;

    //Manset ve body birlikte
    public VideoNewsListAdapter(Context mContext, List<STVideo> mDataSet, String type, String mTitle, String mSubTitle, boolean mSwipe) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.mTitle =   mTitle;
        // mSubTitle must not be null, since row 0 calls equals on it; an empty string yields the
        // bare title.
        this.mSubTitle =  mSubTitle;
        this.type =       type;
        this.mSwipe =     mSwipe;
    }

    /**
     * One layout serves all rows, so viewType is ignored.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Layout dosyasını burada set ediyoruz.
        // Create a new view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_video_new, parent, false);

        return new VideoNewsListAdapter.ViewHolder(v,this.type);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Heading and swipe rows take no tap; a holder recycled from a video row drops its
        // listener here.
        holder.itemView.setOnClickListener(null);
        //ilk satırda basılığı basıyoruz
        if (position == 0) {
            // Every branch resets the visibility of each section, because recycled holders move
            // between the heading, swipe and video rows.
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleTextView.setVisibility(View.VISIBLE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.SwipeImageView.setVisibility(View.GONE);

            // Example: title "Gündem" with subtitle "Dünya" shows "Gündem | Dünya"; an empty
            // subtitle shows "Gündem".
            if (!mSubTitle.equals("")) {
                holder.TitleTextView.setText(mTitle + " | " + mSubTitle);
            } else {
                holder.TitleTextView.setText(mTitle);
            }

            // The subtitle view is emptied as well as hidden; the subtitle appears only inside the
            // heading line above.
            holder.SubTitleTextView.setText("");

        }
        else if (position == 1) {
            // Row 1 shows the title section only as a frame for the swipe icon; its text views
            // stay hidden.
            holder.RowLinearLayout.setVisibility(View.GONE);
            holder.TitleLinearLayout.setVisibility(View.VISIBLE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.TitleTextView.setVisibility(View.GONE);

            // With mSwipe false, row 1 shows neither text nor icon.
            if (mSwipe) {
                holder.SwipeImageView.setVisibility(View.VISIBLE);
            } else {
                holder.SwipeImageView.setVisibility(View.GONE);
            }
        }
        else {
            // Example: with two videos getItemCount is 4, and positions 2 and 3 bind elements 0
            // and 1.
            holder.RowLinearLayout.setVisibility(View.VISIBLE);
            holder.TitleLinearLayout.setVisibility(View.GONE);
            holder.TitleTextView.setVisibility(View.GONE);
            holder.SubTitleTextView.setVisibility(View.GONE);
            holder.SwipeImageView.setVisibility(View.GONE);

            // The placeholder shows in MansetImageView until Picasso delivers the image.
            Picasso.get()
                    .load(mDataSet.get(position - 2).getImage())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.MansetImageView);
            holder.MansetTitleTextView.setText(mDataSet.get(position - 2).getTitle2());
            // The listener keeps this bind's position and reads mDataSet at position - 2 when
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("BÖLÜMLER_PARTLAR")) {
                        Util.OpenPlayer(mContext, new VideoItem("VIDEO", mDataSet.get(position-2).getSource(), NorlerexTVApplication.vast_url, PlayerType.VIDEO));
                    } else {
                        VideoDetailFragment videoDetailFragment = new VideoDetailFragment();
                        videoDetailFragment.setProgramId(mDataSet.get(position - 2).getVideoId());
                        // Unlike VideoListAdapter, the detail page also gets the row's image URL,
                        // the same one loaded into the thumbnail.
                        videoDetailFragment.setVideoImageUrl(mDataSet.get(position - 2).getImage());
                        videoDetailFragment.setVideoUrl(NorlerexTVApplication.videoDetailUrl + mDataSet.get(position - 2).getVideoId());

                        if (type.equals("VIDEO_HABER")) {
                            videoDetailFragment.setFromPage("VideoNewsFragment");
                        } else {
                            videoDetailFragment.setFromPage("ProgramPagerFragment");
                        }

                        // Requires the adapter's Context to be a FragmentActivity; any other
                        // Context throws ClassCastException on tap.
                        FragmentManager manager = ((FragmentActivity) mContext)
                                .getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        Random random = new Random();
                        // The back-stack entry lets back return to this list; the random suffix
                        // gives each entry its own name.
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
        // Adds the heading and swipe rows, so an empty list shows 2 rows and a null list none.
        return mDataSet != null ? mDataSet.size() + 2 : 0;
    }

    /**
     * Each holder keeps both the heading and the video-row views, and onBindViewHolder picks which
     * show.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView MansetTitleTextView;
        TextView MansetSubTitleTextView;
        ImageView MansetImageView;

        ImageView SwipeImageView;

        LinearLayout RowLinearLayout;

        //basınlık alanı
        LinearLayout TitleLinearLayout;
        TextView TitleTextView;
        TextView SubTitleTextView;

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
