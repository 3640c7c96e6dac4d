/*
 * Tests the program page, a ViewPager of video lists, credits and a gallery list, reached through
 * the side menu's series list by openSeries. The tests cover its four pages, back from a video
 * restoring the page it was opened from, recycled heading rows taking no taps, recreation, and
 * paging of the episodes grid. assertRecycledHeadingTakesNoTap drives a list's adapter directly,
 * binding one holder first at position 2 and then at the heading position.
 */
package com.norlerex.haberturktv;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.TvScheduleFragment;
import com.norlerex.haberturktv.fragment.VideoNewsFragment;
import com.norlerex.haberturktv.fragment.ProgramPagerFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;

import apiserver.ApiServer;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgramPageTest extends AppHarness {

    /** Opens the program from the side menu's series list. */
    private static ViewPager openSeries(MainActivity main) {
        tap(main, "Menü");
        ListView menu = main.findViewById(R.id.MenuListView);
        tap(menu, "Programlar");
        tap(menu, "Diziler");
        // openSeries returns only after page 0's title is shown, so callers start on page 0 with
        // its content loaded.
        tap(shown(main, AllProgramsFragment.class).getView(), "Sahil Kasabası");
        ViewPager pager = shown(main, ProgramPagerFragment.class).getView().findViewById(R.id.ProgramViewPager);
        pump(() -> texts(pager).contains("Sahil Kasabası | Bölümler"));
        return pager;
    }

    @Test
    public void programShowsItsVideoListsCreditsAndGalleries() {
        MainActivity main = startApp();
        ViewPager pager = openSeries(main);
        // Four pages: Bölümler, Fragmanlar, Künye with its credits, and Galeri.
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        pump(() -> texts(pager).contains("Sahil Kasabası | Fragmanlar"));
        pager.setCurrentItem(2);
        pump(() -> texts(pager).contains("Sahil Kasabası Künye"));
        assertTrue(texts(pager).containsAll(Arrays.asList("Norlerex Yapım", "Ayşe Kaya", "Mehmet Demir", "Elif Şahin")));
        pager.setCurrentItem(3);
        pump(() -> texts(pager).contains("Sahil Kasabası | Galeri"));
        tap(pager, "Kamera arkası");
        // The Galeri page opens gallery 31 with gallery_url, the same target as the slider.
        HeadlinesTest.assertGallery(shadowOf(main).getNextStartedActivity(), NorlerexTVApplication.gallery_url, "31");
    }

    @Test
    public void backFromAVideoReopensTheShownPageAndThenTheList() {
        MainActivity main = startApp();
        ViewPager pager = openSeries(main);
        pager.setCurrentItem(1);
        tap(pager, "Sahil Kasabası fragmanı");
        VideoDetailFragment1 detail = shown(main, VideoDetailFragment1.class);
        pump(() -> texts(detail.getView()).contains("Sahil Kasabası fragmanı"));

        main.onBackPressed();
        ViewPager again = shown(main, ProgramPagerFragment.class).getView().findViewById(R.id.ProgramViewPager);
        // The pager comes back on page 1, the trailer list the video was opened from, not on page
        // 0.
        assertEquals(1, again.getCurrentItem());
        pump(() -> texts(again).contains("Sahil Kasabası | Fragmanlar"));

        main.onBackPressed();
        // A second back leaves the program page and shows the series list again.
        pump(() -> texts(shown(main, AllProgramsFragment.class).getView()).contains("Diziler"));
    }

    /** A holder that showed a video or gallery row takes no tap once it is bound as the heading. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void assertRecycledHeadingTakesNoTap(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created with position 2's view type and bound there before it is rebound
        // as the heading at position 0. If the listener set for row 2 were still attached,
        // performClick would run it and return true.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);
        assertFalse(holder.itemView.performClick());
    }

    @Test
    public void recycledHeadingRowsOfVideoAndGalleryListsTakeNoTap() {
        MainActivity main = startApp();
        ViewPager pager = openSeries(main);
        // Page 3 is shown before its list is checked so that its fragment has a view; page 0's
        // view exists once openSeries returns.
        assertRecycledHeadingTakesNoTap(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.list));
        pager.setCurrentItem(3);
        pump(() -> texts(pager).contains("Sahil Kasabası | Galeri"));
        assertRecycledHeadingTakesNoTap(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.list));

        tap(main, "Yayın Akışı");
        // The same check runs on the video news list reached from a TV schedule entry.
        tap(shown(main, TvScheduleFragment.class).getView(), "Show Haber Ana Bülten");
        VideoNewsFragment news = shown(main, VideoNewsFragment.class);
        pump(() -> texts(news.getView()).contains("Video Haber: Boğaz'da sabah"));
        assertRecycledHeadingTakesNoTap(news.getView().findViewById(R.id.list));
    }

    @Test
    public void programPageRecreatedWithTheAppGivesWayToTheMainScreen() {
        openSeries(startApp());
        // recreateBeforeTheAnswer gets an empty action, so only the recreation itself is exercised
        // while the program page is open.
        recreateBeforeTheAnswer(() -> { });
    }

    @Test
    public void videoGridLoadsTheNextPageAtItsEndUntilAPageIsEmpty() {
        MainActivity main = startApp();
        ViewPager pager = openSeries(main);
        Fragment firstPage = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView episodes = firstPage.getView().findViewById(R.id.list);
        // The count is written as 2 + 6, leading rows plus loaded rows; settling and checking
        // again shows that no later page grew the list.
        pump(() -> episodes.getAdapter().getItemCount() == 2 + 6);
        settle();
        assertEquals(2 + 6, episodes.getAdapter().getItemCount());
        // A request for sayfa=3 was made and none ends in sayfa=4, so paging stopped after the
        // page that came back empty.
        assertTrue(ApiServer.requests().contains("/program_videolar/12?tur=B%C3%96L%C3%9CMLER&sayfa=3"));
        assertTrue(ApiServer.requests().stream().noneMatch(r -> r.endsWith("sayfa=4")));
    }
}
