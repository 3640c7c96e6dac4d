/*
 * Feeds an AdapterView with Manset items: row 0 is a paged slider built from a separate slider
 * list, and each later row shows either one item across the full width or two items side by side.
 * getCount and getView share the index arithmetic that maps a row position to indices in the main
 * list, and getRowIconBytype picks the overlay icon from an item's tip ID. A click on an item
 * passes its tip ID and two segments of its URL to openPerformEvent, which either replaces the
 * main fragment or starts GalleryActivity, guarded by the lock flag. The slider's selected page is
 * kept in a static field so that a rebind restores it.
 */
package com.norlerex.haberturktv.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.norlerex.haberturktv.GalleryActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.ProgramFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.helper.WrapContentHeightViewPager;
import com.norlerex.haberturktv.model.Manset;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class MansetAdapter extends ArrayAdapter<Manset> {

    private Context mContext;
    public PublisherAdRequest adRequest;
    public PublisherAdView mAdView;
    /**
     * list holds the same objects reference given to the constructor, while sliderMansetList feeds
     * only the row-0 pager and is not counted by getCount.
     */
    List<Manset> list, sliderMansetList;
    /**
     * Static, so the slider page is shared by every instance of this adapter and outlives a newly
     * constructed adapter; it is written by the pager listener and read back on each bind of row
     * 0.
     */
    public static int sliderCurrentIndex;

    public interface ChangeFragmentListener {
        void changeFragment(Fragment _Fragment);
    }

    private ChangeFragmentListener changeFragmentListener;

    public void setChangeFragmentListener(ChangeFragmentListener changeFragmentListener) {
        this.changeFragmentListener = changeFragmentListener;
    }

    /**
     * Serves here only as the tag cached on an inflated row; its four animation hooks are empty,
     * so nothing is animated.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {

        ImageView MansetImageView, MansetImageView1, MansetImageView2,
                PlayButtonImageView, PlayButtonImageView1, PlayButtonImageView2;
        TextView MansetTitleTextView, MansetSubTitleTextView, MansetTitleTextView1, MansetSubTitleTextView1,
                MansetTitleTextView2, MansetSubTitleTextView2;
        LinearLayout DoubleSectionLinearLayout, RowCellLinearLayout;
        RelativeLayout SingleSectionRelativeLayout, Section1ButtonRelativeLayout, Section2ButtonRelativeLayout;
        WrapContentHeightViewPager viewPager;
        CirclePageIndicator pageIndicator;
        PublisherAdView mAdView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener animatorListener) {

        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener animatorListener) {

        }
    }

    /**
     * Taken once from objects.size() in the constructor and used only by the double-row check,
     * while getCount reads the adapter's current size through super.getCount().
     */
    int mansetCount;

    public MansetAdapter(Context context, int resource, List<Manset> objects, List<Manset> sliderMansetList) {
        super(context, resource, objects);
        WrapContentHeightViewPager.reset();
        mansetCount = objects.size();
        list = objects;
        this.sliderMansetList = sliderMansetList;

        mContext = context;

        adRequest = new PublisherAdRequest.Builder().build();

    }

    public ViewPagerAdapter adapter;

    // One slider row, then alternating single and double rows: every two rows show three items.
    @Override
    public int getCount() {
        // With n items this returns (n/3)*2 + n%3 + 1; for example, 7 items give 2*2 + 1 + 1 = 6
        // rows: slider, single item 0, pair 1 and 2, single 3, pair 4 and 5, single 6. With 0
        // items only the slider row remains.
        return ((super.getCount() / 3) * 2) + (super.getCount() % 3 + 1);
    }
    /**
     * Starts false and decides whether the ad view in the row at position 4 is shown.
     */
    boolean adLoaded = false;
    /**
     * When true, openPerformEvent ignores every click.
     */
    boolean lock = false;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Every row inflates the same layout, so a recycled view may have served any other
        // position; that is why each branch below resets the visibility of every section it relies
        // on.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_manset, null);

            viewHolder = new ViewHolder(convertView);
            viewHolder.MansetImageView = convertView.findViewById(R.id.MansetImageView);
            viewHolder.MansetSubTitleTextView = convertView.findViewById(R.id.MansetSubTitleTextView);
            viewHolder.MansetTitleTextView = convertView.findViewById(R.id.MansetTitleTextView);
            viewHolder.PlayButtonImageView = convertView.findViewById(R.id.PlayButtonImageView);

            viewHolder.MansetImageView1 = convertView.findViewById(R.id.MansetImageView1);
            viewHolder.MansetSubTitleTextView1 = convertView.findViewById(R.id.MansetSubTitleTextView1);
            viewHolder.MansetTitleTextView1 = convertView.findViewById(R.id.MansetTitleTextView1);
            viewHolder.PlayButtonImageView1 = convertView.findViewById(R.id.PlayButtonImageView1);

            viewHolder.MansetImageView2 = convertView.findViewById(R.id.MansetImageView2);
            viewHolder.MansetSubTitleTextView2 = convertView.findViewById(R.id.MansetSubTitleTextView2);
            viewHolder.MansetTitleTextView2 = convertView.findViewById(R.id.MansetTitleTextView2);
            viewHolder.PlayButtonImageView2 = convertView.findViewById(R.id.PlayButtonImageView2);

            viewHolder.DoubleSectionLinearLayout = convertView.findViewById(R.id.DoubleSectionLinearLayout);
            viewHolder.SingleSectionRelativeLayout = convertView.findViewById(R.id.SingleSectionRelativeLayout);
            viewHolder.Section1ButtonRelativeLayout = convertView.findViewById(R.id.Section1ButtonRelativeLayout);
            viewHolder.Section2ButtonRelativeLayout = convertView.findViewById(R.id.Section2ButtonRelativeLayout);

            viewHolder.viewPager = convertView.findViewById(R.id.viewPager);
            viewHolder.RowCellLinearLayout = convertView.findViewById(R.id.RowCellLinearLayout);
            viewHolder.pageIndicator = convertView.findViewById(R.id.pageIndicator);
            viewHolder.mAdView = convertView.findViewById(R.id.ad_view_manset_adapter);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {

            // The public adapter field gets its own instance, and the pager is given a second one
            // built from the same slider list.
            adapter = new ViewPagerAdapter(sliderMansetList);
            viewHolder.viewPager.setAdapter(new ViewPagerAdapter(sliderMansetList));


            viewHolder.pageIndicator.setFillColor(Color.RED);
            viewHolder.pageIndicator.setPageColor(Color.BLACK);
            viewHolder.pageIndicator.setStrokeColor(Color.BLACK);
            // The indicator radius is 4 dp converted to pixels, e.g. a density of 2.0 gives 8 px.
            final float density = mContext.getResources().getDisplayMetrics().density;

            viewHolder.pageIndicator.setRadius(4 * density);
            // The indicator must be attached to the pager before setCurrentItem, or it has no
            // pager to drive. The listeners of an earlier bind are removed first.
            viewHolder.viewPager.clearOnPageChangeListeners();
            viewHolder.pageIndicator.setViewPager(viewHolder.viewPager);
            // Restores the page last recorded by onPageSelected, so the slider does not jump back
            // to page 0 when row 0 is rebound.
            viewHolder.pageIndicator.setCurrentItem(sliderCurrentIndex);

            final ViewHolder sliderHolder = viewHolder;
            viewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Records the page in the static field before re-measuring, so the next bind
                    // of row 0 can restore it.
                    sliderCurrentIndex = i;
                    sliderHolder.viewPager.reMeasureCurrentPage(sliderHolder.viewPager.getCurrentItem());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


            // The slider row hides the regular item cells, since a recycled view may still show
            // them.
            viewHolder.RowCellLinearLayout.setVisibility(View.GONE);
            viewHolder.viewPager.setVisibility(View.VISIBLE);
            viewHolder.pageIndicator.setVisibility(View.VISIBLE);
        } else {


            // Position 4 is the fourth content row (p = 3); every other row hides the ad view, so
            // a recycled row cannot carry it over.
            if ((position-1)==3 && adLoaded){
                viewHolder.mAdView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mAdView.setVisibility(View.GONE);
            }

            viewHolder.RowCellLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.viewPager.setVisibility(View.GONE);
            viewHolder.pageIndicator.setVisibility(View.GONE);

            // p is the content-row index; even p is a single-item row and odd p is a pair.
            if ((position-1) % 2 == 0) {

                viewHolder.SingleSectionRelativeLayout.setVisibility(View.VISIBLE);
                viewHolder.DoubleSectionLinearLayout.setVisibility(View.GONE);

                // Index p + p/2 counts one item per single row and two per pair before this row;
                // e.g. p = 4 gives 4 + 2 = 6, the seventh item.
                final Manset manset = getItem((position -1) + (position-1) / 2);

                // Made visible again first because a recycled view may have hidden it.
                viewHolder.MansetSubTitleTextView.setVisibility(View.VISIBLE);

                viewHolder.MansetTitleTextView.setText(manset.getTitle());
                // In a single row only tip "1" shows its subtitle; every other tip hides it.
                if (manset.getTipID().equals("1"))
                {
                    viewHolder.MansetSubTitleTextView.setText(manset.getSubTitle());
                } else {
                    viewHolder.MansetSubTitleTextView.setVisibility(View.GONE);
                }

                viewHolder.PlayButtonImageView.setVisibility(View.VISIBLE);
                // A return of -1 means the tip has no overlay icon, so the icon view is hidden.
                int resID = getRowIconBytype(manset.getTipID());
                if (resID != -1) {
                    viewHolder.PlayButtonImageView.setImageResource(resID);
                } else {
                    viewHolder.PlayButtonImageView.setVisibility(View.GONE);
                }

                Picasso.get().load(manset.getImage())
                        .placeholder(R.drawable.placeholder)
                        .into(viewHolder.MansetImageView);
                viewHolder.SingleSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The URL is split when the click happens, not when the row is bound: for
                        // "/a/b/c" the parts are "", "a", "b", "c", so "b" is passed as itemType
                        // and "c" as itemId. A URL with fewer than four parts throws
                        // ArrayIndexOutOfBoundsException on click.
                        openPerformEvent(manset.getTipID(), manset.getUrl().split("/")[3], manset.getUrl().split("/")[2], manset);

                    }
                });

            } else if (Math.ceil((float)(position-1) / 2) + (position-1) < mansetCount) {

                // Reached for odd p when ceil(p/2) + p, which equals p + p/2 + 1 and so the index
                // of the second item, is below mansetCount. For example, p = 3 with 7 items gives
                // 5 < 7 and shows items 4 and 5; without a second item the last branch shows the
                // first item alone.
                viewHolder.Section1ButtonRelativeLayout.setVisibility(View.VISIBLE);
                viewHolder.Section2ButtonRelativeLayout.setVisibility(View.VISIBLE);
                viewHolder.MansetSubTitleTextView1.setVisibility(View.VISIBLE);

                final Manset manset1 = getItem((position -1)+ (position-1) / 2);
                viewHolder.SingleSectionRelativeLayout.setVisibility(View.GONE);
                viewHolder.DoubleSectionLinearLayout.setVisibility(View.VISIBLE);

                viewHolder.MansetTitleTextView1.setText(manset1.getTitle());

                viewHolder.PlayButtonImageView1.setVisibility(View.VISIBLE);

                int resID = getRowIconBytype(manset1.getTipID());
                if (resID != -1) {
                    viewHolder.PlayButtonImageView1.setImageResource(resID);
                } else {
                    viewHolder.PlayButtonImageView1.setVisibility(View.GONE);
                }
                // The subtitle is hidden when it repeats the title, and the later check hides it
                // when it is empty; when it is hidden its old text is left in place but not shown.
                if (manset1.getTitle().equals(manset1.getSubTitle())) {
                    viewHolder.MansetSubTitleTextView1.setVisibility(View.GONE);
                } else {
                    viewHolder.MansetSubTitleTextView1.setText(manset1.getSubTitle());
                }

                if (manset1.getSubTitle().equals("")) viewHolder.MansetSubTitleTextView1.setVisibility(View.GONE);

                Picasso.get().load(manset1.getImage())
                        .placeholder(R.drawable.placeholder)
                        .into(viewHolder.MansetImageView1);


                viewHolder.Section1ButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        openPerformEvent(manset1.getTipID(), manset1.getUrl().split("/")[3], manset1.getUrl().split("/")[2], manset1);

                    }
                });


                // The item right after the pair's first one, e.g. p = 1 gives items 1 and 2.
                final Manset manset2 = getItem((position -1)+ (position-1) / 2 + 1);
                viewHolder.MansetSubTitleTextView2.setVisibility(View.VISIBLE);

                viewHolder.PlayButtonImageView2.setVisibility(View.VISIBLE);
                resID = getRowIconBytype(manset2.getTipID());
                if (resID != -1) {
                    viewHolder.PlayButtonImageView2.setImageResource(resID);
                } else {
                    viewHolder.PlayButtonImageView2.setVisibility(View.GONE);
                }
                // Same rules as the first cell, checked in the other order: empty first, then
                // equal to the title; only otherwise is the subtitle text set.
                if (manset2.getSubTitle().equals("")) viewHolder.MansetSubTitleTextView2.setVisibility(View.GONE);
                else if (manset2.getTitle().equals(manset2.getSubTitle())) {
                    viewHolder.MansetSubTitleTextView2.setVisibility(View.GONE);
                }
                else viewHolder.MansetSubTitleTextView2.setText(manset2.getSubTitle());
                viewHolder.MansetTitleTextView2.setText(manset2.getTitle());

                Picasso.get().load(manset2.getImage())
                        .placeholder(R.drawable.placeholder)
                        .into(viewHolder.MansetImageView2);


                viewHolder.Section2ButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        openPerformEvent(manset2.getTipID(), manset2.getUrl().split("/")[3], manset2.getUrl().split("/")[2], manset2);

                    }
                });

            } else {

                // A lone trailing item at an odd p, bound exactly like a single row.
                viewHolder.SingleSectionRelativeLayout.setVisibility(View.VISIBLE);
                viewHolder.DoubleSectionLinearLayout.setVisibility(View.GONE);

                final Manset manset = getItem((position -1)+ (position-1) / 2);

                viewHolder.MansetSubTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.MansetTitleTextView.setText(manset.getTitle());
                if (manset.getTipID().equals("1"))
                {
                    viewHolder.MansetSubTitleTextView.setText(manset.getSubTitle());
                } else {
                    viewHolder.MansetSubTitleTextView.setVisibility(View.GONE);
                }

                viewHolder.PlayButtonImageView.setVisibility(View.VISIBLE);
                int resID = getRowIconBytype(manset.getTipID());
                if (resID != -1) {
                    viewHolder.PlayButtonImageView.setImageResource(resID);
                } else {
                    viewHolder.PlayButtonImageView.setVisibility(View.GONE);
                }

                Picasso.get().load(manset.getImage())
                        .placeholder(R.drawable.placeholder)
                        .into(viewHolder.MansetImageView);
                viewHolder.SingleSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        openPerformEvent(manset.getTipID(), manset.getUrl().split("/")[3], manset.getUrl().split("/")[2], manset);

                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Returns a drawable resource for tips "3", "4" and "9" and -1 for any other tip, which
     * callers use to hide the icon.
     */
    private int getRowIconBytype(String tipId) {
        // Video type = 3
        // Gallery type = 4 or 9
        int resID = -1;
        if (tipId.equals("3")) {
            resID = R.drawable.play_icon_beyaz;
        } else if (tipId.equals("4") || tipId.equals("9")) {
            resID = R.drawable.galeri_beyaz;
        }
        return resID;
    }

    private void openPerformEvent(String tipId, String itemId, String itemType, Manset manset) {
        // The cast requires mContext to be a FragmentActivity. The transaction is begun before the
        // lock check and is committed only inside the fragment cases; it stays uncommitted when
        // lock is set or the tip is none of the listed values.
        FragmentTransaction fragmentTransfer = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();

        // Nothing in this class clears lock after the program or video cases, so once either has
        // run, later clicks through this adapter are ignored.
        if (!lock) {
            switch (tipId) {
                case "1": // Program
                    lock = true;
                    ProgramFragment programFragment = new ProgramFragment();
                    programFragment.setType(itemType);
                    programFragment.setProgramId(itemId);
                    programFragment.setFromPage(null);
                    fragmentTransfer.replace(R.id.main_fragment, programFragment);
                    fragmentTransfer.commit();
                    break;

                case "2": // Detail News
                    // Tip "2" does not set lock, so repeated news clicks each commit a new
                    // replacement.
                    NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                    newsDetailFragment.setNewsId(itemId);
                    newsDetailFragment.setFromPage(null);
                    fragmentTransfer.replace(R.id.main_fragment, newsDetailFragment);
                    fragmentTransfer.commit();
                    break;

                case "3": // Video
                    lock = true;
                    VideoDetailFragment1 videoDetailFragment1 = new VideoDetailFragment1();
                    // The item ID from the URL is appended directly to the base video URL.
                    videoDetailFragment1.setVideoUrl(NorlerexTVApplication.videoDetailUrl + itemId);
                    videoDetailFragment1.setVideoImageUrl(manset.getImage());
                    fragmentTransfer.replace(R.id.main_fragment, videoDetailFragment1);
                    fragmentTransfer.commit();
                    break;

                case "9":
                    lock = true;
                    // Tips "9" and "4" both open GalleryActivity with the same extras keys and
                    // differ only in the GalleryURL value.
                    Intent photonews = new Intent(mContext, GalleryActivity.class);
                    photonews.putExtra("GalleryId", itemId);
                    photonews.putExtra("GalleryURL", NorlerexTVApplication.photonews_url);
                    mContext.startActivity(photonews);
                    // lock is set and cleared around startActivity, so gallery clicks never block
                    // later clicks.
                    lock = false;
                    break;
                case "4": // Gallery
                    lock = true;
                    Intent gallery = new Intent(mContext, GalleryActivity.class);
                    gallery.putExtra("GalleryId", itemId);
                    gallery.putExtra("GalleryURL", NorlerexTVApplication.gallery_url);
                    mContext.startActivity(gallery);
                    lock = false;
                    break;
            }
        }
    }

    // Shows the row ad only while it is loaded or opened
    private void adListener() {
        // Uses the adapter-level mAdView field, not the ad view held by any row's ViewHolder.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                mAdView.setVisibility(View.VISIBLE);
            }

        });
    }

}
