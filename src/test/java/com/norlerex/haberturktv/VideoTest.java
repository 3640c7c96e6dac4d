/*
 * Follows videos from the program pages and the video news list into their detail screens and into
 * the full-screen player. The detail screens are checked for title, part list, hit count,
 * description page and share buttons, and playback through Robolectric's media player and video
 * view shadows. Playing a part starts VideoPlayerActivity with a VideoItem extra and sends a
 * request named after the video id. When playback completes, the player finishes and starts the
 * next part of the same video, and after the last part it starts nothing.
 */
package com.norlerex.haberturktv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;
import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.ProgramPagerFragment;
import com.norlerex.haberturktv.fragment.TvScheduleFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.fragment.VideoNewsFragment;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppHarness {

    /**
     * Fails unless the intent targets VideoPlayerActivity, then returns the VideoItem it carries
     * so callers can compare its URL.
     */
    private static VideoItem itemOf(Intent intent) {
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return (VideoItem) intent.getSerializableExtra(VideoPlayerActivity.EXTRA_VIDEO_ITEM);
    }

    @Test
    public void videoDetailPlaysTheSourceAndListsItsPartsTwoToARow() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before startApp, so the media player that the detail screen creates later is
        // captured in the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = startApp();
        tap(main, "Menü");
        tap(main.findViewById(R.id.MenuListView), "Programlar");
        tap(main.findViewById(R.id.MenuListView), "Diziler");
        tap(shown(main, AllProgramsFragment.class).getView(), "Sahil Kasabası");
        // Path to the episode: Menü, Programlar, its Diziler sub-item, the program row, then the
        // first episode in the program pager.
        ViewPager pager = shown(main, ProgramPagerFragment.class).getView().findViewById(R.id.ProgramViewPager);
        tap(pager, "1. Bölüm");

        VideoDetailFragment1 detail = shown(main, VideoDetailFragment1.class);
        pump(() -> texts(detail.getView()).contains("1. Bölüm 3. Kısım"));
        assertEquals("1. Bölüm", texts(detail.getView()).get(0));
        // The detail plays its first part inline, so the first player created must reach STARTED
        // with part 101's file as its source.
        pump(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(ApiServer.BASE + "media/101.mp4"), players.get(0).getDataSource());

        ViewGroup parts = detail.getView().findViewById(R.id.OtherPartsLinearLayout);
        // Parts are laid out two to a row; two rows, with the second slot of the last one hidden,
        // means three parts.
        assertEquals(2, parts.getChildCount());
        assertEquals(View.GONE, parts.getChildAt(1).findViewById(R.id.Section2ButtonRelativeLayout).getVisibility());

        tap(detail.getView(), "1. Bölüm 2. Kısım");
        Intent part = shadowOf(main).getNextStartedActivity();
        assertEquals(ApiServer.BASE + "media/202.mp4", itemOf(part).getVideoUrl());
        // Opening a part sends a request to /ogezio/ followed by that video's id.
        pump(() -> ApiServer.requests().contains("/ogezio/202"));

        // the part that ends is followed by the next part of this episode
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, part).setup().get();
        // Completion is fired by hand through the listener that the player set on its video view.
        shadowOf((android.widget.VideoView) player.findViewById(R.id.nVideoPlayer)).getOnCompletionListener().onCompletion(null);
        assertEquals(ApiServer.BASE + "media/203.mp4", itemOf(shadowOf(player).getNextStartedActivity()).getVideoUrl());
    }

    /** Schedule, "Show Haber" row, video news list, its first video. */
    private static VideoDetailFragment openNewsVideo(MainActivity main, String title) {
        tap(main, "Yayın Akışı");
        tap(shown(main, TvScheduleFragment.class).getView(), "Show Haber Ana Bülten");
        tap(shown(main, VideoNewsFragment.class).getView(), title);
        return shown(main, VideoDetailFragment.class);
    }

    @Test
    public void videoNewsListOpensItsVideosAndGoesBackToTheSchedule() {
        MainActivity main = startApp();
        tap(main, "Yayın Akışı");
        tap(shown(main, TvScheduleFragment.class).getView(), "Show Haber Ana Bülten");
        VideoNewsFragment news = shown(main, VideoNewsFragment.class);
        pump(() -> texts(news.getView()).contains("Video Haber: Şehirde kar çiğ köfte kuyruğu"));
        // The list heading is the program's name, first among the texts.
        assertEquals("Show Haber", texts(news.getView()).get(0));

        tap(news.getView(), "Video Haber: Boğaz'da sabah");
        VideoDetailFragment detail = shown(main, VideoDetailFragment.class);
        pump(() -> texts(detail.getView()).contains("Boğaz'da sabah"));
        main.onBackPressed();
        // The list is looked up again after back and waited for until its rows are present.
        VideoNewsFragment again = shown(main, VideoNewsFragment.class);
        pump(() -> texts(again.getView()).contains("Video Haber: Boğaz'da sabah"));
        main.onBackPressed();
        shown(main, TvScheduleFragment.class);
    }

    @Test
    public void newsVideoDetailShowsHitsDescriptionAndShares() {
        MainActivity main = startApp();
        VideoDetailFragment detail = openNewsVideo(main, "Video Haber: Boğaz'da sabah");
        // 830 is this video's hit count, and when it shows, the hit icon must show too.
        pump(() -> texts(detail.getView()).contains("830"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.HitIconImageView).getVisibility());
        WebView description = detail.getView().findViewById(R.id.webView);
        // the page is handed over whole, so the "#" of its styles does not cut the description off
        String page = shadowOf(description).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("#FFFFFF") && page.contains("Sabahın ilk ışıkları."));
        // A link tapped in the description is handed to an outside activity with the same URL
        // instead of loading in the web view.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "https://www.tv-site.example/bogaz");
        assertEquals("https://www.tv-site.example/bogaz", shadowOf(main).getNextStartedActivity().getDataString());

        detail.getView().findViewById(R.id.PlayButtonRelativeLayout).performClick();
        assertEquals(ApiServer.BASE + "media/109.mp4", itemOf(shadowOf(main).getNextStartedActivity()).getVideoUrl());
        pump(() -> ApiServer.requests().contains("/ogezio/109"));

        // Twitter is not installed: the chooser; Facebook is: straight to it
        detail.getView().findViewById(R.id.TwitterButtonImageView).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Registering a text/plain ACTION_SEND target in the Facebook app's package makes it
        // resolvable, so the share goes straight there with the video page link as its text.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "ShareActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        detail.getView().findViewById(R.id.FacebookButtonImageView).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("https://www.tv-site.example/video/109", share.getStringExtra(Intent.EXTRA_TEXT));
        // Email opens the chooser as well.
        detail.getView().findViewById(R.id.EmailButtonImageView).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void hitCountAndIconHideWhenEmpty() {
        MainActivity main = startApp();
        VideoDetailFragment detail = openNewsVideo(main, "Video Haber: Şehirde kar çiğ köfte kuyruğu");
        pump(() -> texts(detail.getView()).contains("Şehirde kar"));
        // This video has no hit count, so both its text and its icon are hidden.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.HitTextView).getVisibility());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.HitIconImageView).getVisibility());
    }

    @Test
    public void playerPlaysTheItemAndOpensTheNextPartWhenItEnds() {
        MainActivity main = startApp();
        VideoDetailFragment detail = openNewsVideo(main, "Video Haber: Boğaz'da sabah");
        // Waiting for the second part's title makes sure the detail has loaded before play is
        // pressed.
        pump(() -> texts(detail.getView()).contains("Boğaz'da sabah 2. Kısım"));
        detail.getView().findViewById(R.id.PlayButtonRelativeLayout).performClick();

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.nVideoPlayer));
        // The player takes its path from the VideoItem and is already in the started state.
        assertEquals(ApiServer.BASE + "media/109.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnCompletionListener().onCompletion(null);
        // Ending a part finishes this player and opens a new one for the next part, 204, which
        // sends its own /ogezio request.
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(ApiServer.BASE + "media/204.mp4", itemOf(next).getVideoUrl());
        pump(() -> ApiServer.requests().contains("/ogezio/204"));

        // 204 is the last part, so when it ends the player finishes with nothing started after it.
        VideoPlayerActivity last = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        shadowOf((android.widget.VideoView) last.findViewById(R.id.nVideoPlayer)).getOnCompletionListener().onCompletion(null);
        assertTrue(last.isFinishing());
        assertNull(shadowOf(last).getNextStartedActivity());
    }
}
