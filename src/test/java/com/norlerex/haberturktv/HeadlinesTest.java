/*
 * Exercises the main screen's headline list and top slider. Each tapped item must open the screen
 * for its type: news in NewsDetailFragment, programs in ProgramPagerFragment, videos in
 * VideoDetailFragment1, and galleries through a started GalleryActivity. A last test gets list
 * rows straight from the adapter to check the single and double cell layouts and their type icons.
 * assertGallery checks a gallery intent's target and extras and is reused by other test classes.
 */
package com.norlerex.haberturktv;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.ProgramPagerFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadlinesTest extends AppHarness {

    @Test
    public void newsHeadlineOpensTheNewsItem() {
        MainActivity main = startApp();
        tap(main, "Piyasalar güne yükselişle başladı");
        NewsDetailFragment news = shown(main, NewsDetailFragment.class);
        pump(() -> texts(news.getView()).contains("Borsa güne rekorla başladı."));
    }

    @Test
    public void headlinesOpenProgramsVideosAndGalleriesByType() {
        // Each type gets its own started MainActivity, so every tap begins from the main screen.
        MainActivity program = startApp();
        tap(program, "Gece Haberleri");
        ViewPager pages = shown(program, ProgramPagerFragment.class).getView().findViewById(R.id.ProgramViewPager);
        pump(() -> texts(pages).contains("Gece Haberleri | Sahneler"));
        // The Gece Haberleri program page has two pager pages.
        assertEquals(2, pages.getAdapter().getCount());

        MainActivity video = startApp();
        tap(video, "Sahil Kasabası fragmanı");
        pump(() -> texts(shown(video, VideoDetailFragment1.class).getView()).contains("Sahil Kasabası fragmanı"));

        MainActivity gallery = startApp();
        tap(gallery, "Kar yağışı kareleri");
        // A gallery leaves the main activity, so the check reads the next started intent: photo
        // news go to photonews_url with id 32.
        assertGallery(shadowOf(gallery).getNextStartedActivity(), NorlerexTVApplication.photonews_url, "32");
    }

    @Test
    public void sliderPagesOpenByTypeToo() {
        MainActivity main = startApp();
        ViewPager slider = main.findViewById(R.id.viewPager);
        // Page 2 is selected first so that the Kamera arkası slide is the one on screen when it is
        // tapped.
        slider.setCurrentItem(2);
        tap(slider, "Kamera arkası");
        // Galleries opened from the slider use gallery_url, here with id 31, rather than
        // photonews_url.
        assertGallery(shadowOf(main).getNextStartedActivity(), NorlerexTVApplication.gallery_url, "31");

        slider.setCurrentItem(0);
        tap(slider, "Sahil Kasabası yeni bölümüyle");
        pump(() -> texts(shown(main, ProgramPagerFragment.class).getView()).contains("Sahil Kasabası | Bölümler"));

        MainActivity video = startApp();
        ViewPager videoSlider = video.findViewById(R.id.viewPager);
        videoSlider.setCurrentItem(1);
        tap(videoSlider, "Günün videosu: Boğaz'da sabah");
        pump(() -> texts(shown(video, VideoDetailFragment1.class).getView()).contains("Boğaz'da sabah"));
    }

    @Test
    public void rowsAlternateSingleAndDoubleCellsWithTypeIcons() {
        MainActivity main = startApp();
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(5, list.getCount());

        // getView is called with no convertView, so every row is inflated fresh and its
        // visibilities come only from binding that position.
        View single = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, single.findViewById(R.id.SingleSectionRelativeLayout).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.DoubleSectionLinearLayout).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.PlayButtonImageView).getVisibility());

        // Row 2 is a double row: the single section is hidden and texts from both cells appear.
        // The first cell shows no icon and the second shows the white gallery icon.
        View pair = list.getAdapter().getView(2, null, list);
        assertEquals(View.GONE, pair.findViewById(R.id.SingleSectionRelativeLayout).getVisibility());
        assertTrue(texts(pair).containsAll(java.util.Arrays.asList("Gece Haberleri", "Günün özeti", "Kar yağışı kareleri")));
        assertEquals(View.GONE, pair.findViewById(R.id.PlayButtonImageView1).getVisibility());
        assertEquals(R.drawable.galeri_beyaz, icon(pair, R.id.PlayButtonImageView2));

        // Row 3 is a single video cell marked with the white play icon.
        View video = list.getAdapter().getView(3, null, list);
        assertEquals(R.drawable.play_icon_beyaz, icon(video, R.id.PlayButtonImageView));
    }

    /**
     * Asserts that the icon is visible, then returns the resource id its drawable was created
     * from, so callers compare R.drawable ids rather than drawable objects.
     */
    private static int icon(View row, int id) {
        ImageView icon = row.findViewById(id);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * If no activity was started, the intent is null and the first line fails with a
     * NullPointerException rather than an assertion message.
     */
    static void assertGallery(Intent intent, String url, String id) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("GalleryURL"));
        assertEquals(id, intent.getStringExtra("GalleryId"));
    }
}
