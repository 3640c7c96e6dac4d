/*
 * Tests the live TV screen, TvActivity, and holds helpers that RadioTest reuses.
 * startAppWithSchedules and openLiveTv run in that order: the app start loads the schedules the TV
 * screen reads for its on-air label, and the screen is then awaited until that label has text.
 * setOnline swaps the shadow's active network and broadcasts a connectivity change. alerts counts
 * the alert dialogs shown so far by message, so tests can assert how often each connection alert
 * appeared.
 */
package com.norlerex.haberturktv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.tabs.TabLayout;
import com.norlerex.haberturktv.tvscreen.TvActivity;
import com.norlerex.haberturktv.tvscreen.yayinakisi.YayinAkisiManagerTv;

import apiserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTvTest extends AppHarness {

    /** Starts the app and waits for the schedules that MainActivity loads. */
    static void startAppWithSchedules() {
        startApp();
        // The schedule manager is a singleton that fills in the background; an empty playing
        // program name means it has not loaded yet.
        pump(() -> !YayinAkisiManagerTv.getInstance().getPlayingProgramName().equals(""));
    }

    /** Opens live TV and waits for its stream. */
    static ActivityController<TvActivity> openLiveTv() {
        ActivityController<TvActivity> tv = Robolectric.buildActivity(TvActivity.class).setup();
        // The lookup is null-checked because the condition can run before the layout has the
        // label; a non-empty label is the sign the test waits for.
        pump(() -> tv.get().findViewById(R.id.tv_yayin_akisi_txt) != null
                && ((TextView) tv.get().findViewById(R.id.tv_yayin_akisi_txt)).length() > 0);
        return tv;
    }

    static void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is a connected Wi-Fi network info; offline leaves no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast is what makes registered connectivity receivers react; changing the shadow
        // alone would go unnoticed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static long alerts(String message) {
        // Counts every alert dialog shown so far with exactly this message. String.valueOf turns a
        // null message into "null", so such a dialog never matches.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    /** The program on air by the TV schedule of the data file. */
    private static String onAir() {
        // Uses the device's current hour, so 5 gives Gece Kuşağı, 14 gives Gündüz Kuşağı and 23
        // gives Gece Haberleri.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 6 ? "Gece Kuşağı" : hour < 12 ? "Güne Başlarken" : hour < 18 ? "Gündüz Kuşağı"
                : hour < 23 ? "Akşam Haberleri" : "Gece Haberleri";
    }

    @Test
    public void liveTvPlaysTheStreamUnderTheProgramOnAirAndTodaysSchedule() {
        startAppWithSchedules();
        TvActivity tv = openLiveTv().get();
        VideoView video = tv.findViewById(R.id.tv_videoview);
        // The stream URL comes from the served data, and the progress view stays visible until the
        // player reports that it is prepared.
        assertEquals("https://live-stream.example/tv/live.m3u8", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.video_progress).getVisibility());
        // Robolectric never prepares the video itself, so the prepared callback is fired by hand;
        // this starts playback and hides the progress view.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, tv.findViewById(R.id.video_progress).getVisibility());

        assertEquals(onAir(), ((TextView) tv.findViewById(R.id.tv_yayin_akisi_txt)).getText().toString());
        TabLayout tabs = tv.findViewById(R.id.yayin_akisi_tab_layout);
        // Seven schedule tabs, with the selected one labeled with today's date in dd/MM/yyyy form.
        assertEquals(7, tabs.getTabCount());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        tv.findViewById(R.id.tv_share_btn).performClick();
        // The share goes through a chooser, so the actual send intent is the EXTRA_INTENT carried
        // by the started one.
        Intent share = shadowOf(tv).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Şu anda " + onAir() + " izliyorum.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineAtStartAlertsAndEachLaterChangeAlertsOnce() {
        startAppWithSchedules();
        // Going offline before the screen opens must give exactly one alert at start and leave the
        // connection notice visible.
        setOnline(false);
        TvActivity tv = openLiveTv().get();
        assertEquals(1, alerts("İnternet bağlantınızı kontrol ediniz"));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.ConntectionInfoTextView).getVisibility());

        setOnline(true);
        // Alert counts accumulate across changes: one restored alert, then a second offline alert.
        pump(() -> alerts("İnternet bağlantınız yeniden sağlandı") == 1);
        assertEquals(View.INVISIBLE, tv.findViewById(R.id.ConntectionInfoTextView).getVisibility());
        setOnline(false);
        pump(() -> alerts("İnternet bağlantınızı kontrol ediniz") == 2);
        // Keeps pumping for 1.5 seconds of wall-clock time before checking that neither count
        // grew, so each change alerted once.
        long end = System.currentTimeMillis() + 1500;
        pump(() -> System.currentTimeMillis() > end);
        assertEquals(2, alerts("İnternet bağlantınızı kontrol ediniz"));
        assertEquals(1, alerts("İnternet bağlantınız yeniden sağlandı"));
    }

    @Test
    public void failedStreamFetchAlertsAndOkClosesTheScreen() {
        // Removing tvStream from the served data makes the stream fetch fail, which must raise the
        // generic problem alert.
        ApiServer.data().remove("tvStream");
        startApp();
        TvActivity tv = Robolectric.buildActivity(TvActivity.class).setup().get();
        pump(() -> alerts("Bir sorun meydana geldi") == 1);
        // Pressing the alert's positive button must finish the screen; isFinishing is pumped for
        // rather than asserted at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        pump(tv::isFinishing);
    }

    /**
     * Copies the current configuration so that only the orientation differs when it is passed to
     * onConfigurationChanged.
     */
    private static Configuration turned(TvActivity tv, int orientation) {
        Configuration configuration = new Configuration(tv.getResources().getConfiguration());
        configuration.orientation = orientation;
        return configuration;
    }

    @Test
    public void screenTurnedAndClosedBeforeItsStreamArrivesPlaysNothing() {
        startApp();
        ActivityController<TvActivity> tv;
        // The create, turn and destroy steps all run while this thread holds the ApiServer class
        // lock, which the test relies on to keep the stream answer from arriving first.
        synchronized (ApiServer.class) {
            tv = Robolectric.buildActivity(TvActivity.class).setup();
            tv.get().onConfigurationChanged(turned(tv.get(), Configuration.ORIENTATION_LANDSCAPE));
            tv.pause().stop().destroy();
        }
        // The stream request is then awaited and settled; if the late answer reached the destroyed
        // screen, it would have set a video URI.
        pump(() -> ApiServer.requests().contains("/tv/yayin"));
        settle();
        assertNull(shadowOf((VideoView) tv.get().findViewById(R.id.tv_videoview)).getVideoURIString());
    }

    @Test
    public void landscapeFillsTheScreenWithTheVideoAndPortraitBringsTheScheduleBack() {
        startAppWithSchedules();
        TvActivity tv = openLiveTv().get();
        View videoLayout = tv.findViewById(R.id.tv_activity_videoview_layout);
        ViewGroup schedule = tv.findViewById(R.id.tv_yayin_akisi_layout);
        // In portrait the schedule container holds one child.
        assertEquals(1, schedule.getChildCount());

        // the manifest lets the screen handle turning itself, so the system calls it
        tv.onConfigurationChanged(turned(tv, Configuration.ORIENTATION_LANDSCAPE));
        // Landscape gives the video layout full height and removes the schedule's child; portrait
        // puts the child back and a positive fixed height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoLayout.getLayoutParams().height);
        assertEquals(0, schedule.getChildCount());

        tv.onConfigurationChanged(turned(tv, Configuration.ORIENTATION_PORTRAIT));
        assertEquals(1, schedule.getChildCount());
        assertTrue(videoLayout.getLayoutParams().height > 0);
    }
}
