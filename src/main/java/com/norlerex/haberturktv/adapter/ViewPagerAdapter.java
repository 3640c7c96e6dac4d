/*
 * Feeds a ViewPager with one slide per Manset headline, each showing the headline's title and an
 * image loaded by Picasso. A tap routes by the headline's tipID: "1" to "3" replace
 * R.id.main_fragment with a program, news or video detail fragment, and "4" and "9" start
 * GalleryActivity with a gallery or photo-news URL. The target id and program type come from fixed
 * segments of the headline url split on "/". Each slide's View is its own page key, which
 * instantiateItem, isViewFromObject and destroyItem rely on together.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.norlerex.haberturktv.GalleryActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.ProgramFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.model.Manset;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    List<Manset> mansets;

    public ViewPagerAdapter(List<Manset> mansets){
        this.mansets = mansets;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mansets != null ? mansets.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as the key, so identity is the match.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        /*Layout */
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the view is attached to the container explicitly below.
        final View v = inflater.inflate(R.layout.view_row_slider_item, null);
        ImageView mSliderImage = v.findViewById(R.id.SliderImageView);
        TextView mSliderText   = v.findViewById(R.id.SliderTextView);
        mSliderText.setText(mansets.get(position).getTitle());
        Picasso.get().load(mansets.get(position).getImage()).placeholder(R.drawable.placeholder).into(mSliderImage);

        //tıklanınca manşetin türüne göre ilgili sayfayı açıyoruz
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: url "/program/genel/42" splits into "", "program", "genel", "42", so
                // index 3 "42" is the id and index 2 "genel" the type. A url with fewer segments
                // throws ArrayIndexOutOfBoundsException here.
                openPerformEvent(mansets.get(position).getTipID(), mansets.get(position).getUrl().split("/")[3], mansets.get(position).getUrl().split("/")[2], mansets.get(position),v.getContext());
            }
        });
        // The added view is the same object returned as key, which destroyItem later removes.
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // tipId: 1 program, 2 haber, 3 video, 4 galeri, 9 foto haber
    private void openPerformEvent(String tipId, String id, String type, Manset manset, Context context) {
        // The slide's Context must be a FragmentActivity, or the cast throws on tap.
        FragmentManager manager = ((FragmentActivity)(context))
                .getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // A tipId that matches no case opens nothing.
        switch (tipId) {
            case "1": // program
                ProgramFragment programFragment = new ProgramFragment();
                programFragment.setType(type);
                programFragment.setProgramId(id);
                programFragment.setFromPage(null);

                // Unlike the list adapters, cases 1 to 3 add no back-stack entry.
                transaction.replace(R.id.main_fragment, programFragment);
                transaction.commit();
                break;

            case "2": // haber
                NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                newsDetailFragment.setNewsId(id);
                newsDetailFragment.setFromPage(null);

                transaction.replace(R.id.main_fragment, newsDetailFragment);
                transaction.commit();
                break;

            case "3": // video
                VideoDetailFragment1 videoDetailFragment = new VideoDetailFragment1();
                videoDetailFragment.setVideoUrl(NorlerexTVApplication.videoDetailUrl + id);
                videoDetailFragment.setVideoImageUrl(manset.getImage());

                transaction.replace(R.id.main_fragment, videoDetailFragment);
                transaction.commit();
                break;

            case "4": // galeri
                // Gallery and photo news open the same activity and differ only in the GalleryURL
                // extra.
                Intent  galleryIntent = new Intent(context, GalleryActivity.class);
                galleryIntent.putExtra("GalleryId" , id);
                galleryIntent.putExtra("GalleryURL", NorlerexTVApplication.gallery_url);
                context.startActivity( galleryIntent );
                break;

            case "9": // foto haber
                Intent  photoNewsIntent = new Intent(context, GalleryActivity.class);
                photoNewsIntent.putExtra("GalleryId" , id);
                photoNewsIntent.putExtra("GalleryURL", NorlerexTVApplication.photonews_url);
                context.startActivity( photoNewsIntent );
                break;
        }
    }
}
