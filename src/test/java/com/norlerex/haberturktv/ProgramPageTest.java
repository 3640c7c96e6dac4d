package com.norlerex.haberturktv;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.ProgramPagerFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;

import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;

import apiserver.ApiServer;
import com.google.gson.Gson;
import com.norlerex.haberturktv.adapter.VideoListAdapter;
import com.norlerex.haberturktv.fragment.VideoNewsFragment;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgramPageTest extends AppHarness {

    /** Opens the program from the side menu's series list. */
    private static ViewPager openSeries(MainActivity main) {
        tap(main, "Menü");
        ListView menu = main.findViewById(R.id.MenuListView);
        tap(menu, "Programlar");
        tap(menu, "Diziler");
        tap(shown(main, AllProgramsFragment.class).getView(), "Sahil Kasabası");
        ViewPager pager = shown(main, ProgramPagerFragment.class).getView().findViewById(R.id.ProgramViewPager);
        pump(() -> texts(pager).contains("Sahil Kasabası | Bölümler"));
        return pager;
    }

    @Test
    public void programShowsItsVideoListsCreditsAndGalleries() {
        MainActivity main = startApp();
        ViewPager pager = openSeries(main);
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        pump(() -> texts(pager).contains("Sahil Kasabası | Fragmanlar"));
        pager.setCurrentItem(2);
        pump(() -> texts(pager).contains("Sahil Kasabası Künye"));
        assertTrue(texts(pager).containsAll(Arrays.asList("Norlerex Yapım", "Ayşe Kaya", "Mehmet Demir", "Elif Şahin")));
        pager.setCurrentItem(3);
        pump(() -> texts(pager).contains("Sahil Kasabası | Galeri"));
        tap(pager, "Kamera arkası");
        HeadlinesTest.assertGallery(shadowOf(main).getNextStartedActivity(), NorlerexTVApplication.galler_url, "31");
    }

    @Test
    public void programWithoutCreditsOrGalleriesHasOnlyItsVideoPages() {
        MainActivity main = startApp();
        tap(main, "Gece Haberleri");
        ViewPager pager = shown(main, ProgramPagerFragment.class).getView().findViewById(R.id.ProgramViewPager);
        pump(() -> texts(pager).contains("Gece Haberleri | Sahneler"));
        assertEquals(2, pager.getAdapter().getCount());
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
        assertEquals(1, again.getCurrentItem());
        pump(() -> texts(again).contains("Sahil Kasabası | Fragmanlar"));

        main.onBackPressed();
        pump(() -> texts(shown(main, AllProgramsFragment.class).getView()).contains("Diziler"));
    }

    @Test
    public void videoGridLoadsTheNextPageAtItsEndUntilAPageIsEmpty() {
        MainActivity main = startApp();
        ViewPager pager = openSeries(main);
        Fragment firstPage = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView episodes = firstPage.getView().findViewById(R.id.list);
        pump(() -> episodes.getAdapter().getItemCount() == 2 + 6);
        settle();
        assertEquals(2 + 6, episodes.getAdapter().getItemCount());
        assertTrue(ApiServer.requests().contains("/program_videolar/12?tur=B%C3%96L%C3%9CMLER&sayfa=3"));
        assertTrue(ApiServer.requests().stream().noneMatch(r -> r.endsWith("sayfa=4")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videoRowsShowTheirHeadingAndOpenByListType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<STVideo> parts = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("{\"video_id\": \"201\", \"baslik\": \"1. Kısım\", \"kaynak\": \"http://media.example/201.mp4\"}", STVideo.class)));
        VideoListAdapter adapter = new VideoListAdapter(main, parts, "BÖLÜMLER_PARTLAR", "Sahil Kasabası", "", Color.WHITE, false, true);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) adapter;
        FrameLayout parent = new FrameLayout(main);
        RecyclerView.ViewHolder heading = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(heading, 0);
        assertEquals(Arrays.asList("Sahil Kasabası"), texts(heading.itemView));

        RecyclerView.ViewHolder row = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(row, 2);
        row.itemView.performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        VideoItem item = (VideoItem) player.getSerializableExtra(VideoPlayerActivity.EXTRA_VIDEO_ITEM);
        assertEquals("http://media.example/201.mp4", item.getVideoUrl());

        adapter.type = "VIDEO_HABER";
        rows.onBindViewHolder(row, 2);
        row.itemView.performClick();
        VideoDetailFragment1 detail = shown(main, VideoDetailFragment1.class);
        detail.sendResponse();
        shown(main, VideoNewsFragment.class);
    }
}
