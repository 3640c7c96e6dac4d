/*
 * Tests the radio screen, RadioActivity, which plays a stream through MediaPlayer and shows its
 * state in both a header and a footer. openRadio records every created shadow player, starts the
 * app and waits until the radio link is stored and the radio schedule is loaded before it builds
 * the screen. The tests drive the player and the play buttons, phone-call states, link fallbacks,
 * the schedule panel, and the dial, share and TV buttons. They also reuse LiveTvTest's
 * connectivity helpers.
 */
package com.norlerex.haberturktv;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apiserver.ApiServer;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.tvscreen.RadioActivity;
import com.norlerex.haberturktv.tvscreen.TvActivity;
import com.norlerex.haberturktv.tvscreen.yayinakisi.YayinAkisiManagerRadio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RadioTest extends AppHarness {

    /**
     * Shadow players in creation order: index 0 is the first RadioActivity's player and index 1
     * the next one built in the same test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Starts the app, which stores the radio link and loads the radio schedule, and opens the radio. */
    private RadioActivity openRadio() {
        // The listener is set before the app starts so that the first player created is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        startApp();
        pump(() -> Util.getRadioLink(RuntimeEnvironment.getApplication()) != null
                && !YayinAkisiManagerRadio.getInstance().getPlayingProgramName().equals(""));
        return Robolectric.buildActivity(RadioActivity.class).setup().get();
    }

    private static String state(RadioActivity radio) {
        String header = ((TextView) radio.findViewById(R.id.radio_state_tv)).getText().toString();
        // Every state check also asserts that the footer shows the same text, so both labels are
        // covered.
        assertEquals(header, ((TextView) radio.findViewById(R.id.radio_footer_state_tv)).getText().toString());
        return header;
    }

    private static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts all notifications; used to see the playing notification go away on pause and come
        // back on play.
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void radioPlaysTheFetchedLinkAndTheButtonsToggleIt() {
        RadioActivity radio = openRadio();
        // The player's source is the link fetched from the server at app start.
        assertEquals(DataSource.toDataSource("https://live-stream.example/radio/radio_1_live.m3u8"), players.get(0).getDataSource());
        pump(() -> state(radio).equals("Bağlandı"));
        assertTrue(radio.findViewById(R.id.radio_play_image).isSelected());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hour bands for the radio schedule: hour 11 gives Radyo Sabah, 12 gives Radyo Akşam and
        // 23 gives Radyo Gece.
        String onAir = hour < 12 ? "Radyo Sabah" : hour < 23 ? "Radyo Akşam" : "Radyo Gece";
        assertEquals(onAir, ((TextView) radio.findViewById(R.id.radio_program_tv)).getText().toString());
        assertEquals(onAir, ((TextView) radio.findViewById(R.id.radio_footer_program_tv)).getText().toString());
        Notification playing = shadowOf((NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The playing notification carries the ongoing flag.
        assertTrue((playing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The header play button pauses the player, and the footer one resumes the same player.
        radio.findViewById(R.id.radio_play_btn_layout).performClick();
        assertEquals("Duraklatıldı", state(radio));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertEquals(0, notifications());

        radio.findViewById(R.id.radio_footer_play_btn_layout).performClick();
        pump(() -> state(radio).equals("Bağlandı"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(1, notifications());
    }

    @Test
    public void statesShowLoadingAndErrorAndACallPauses() {
        // A 60000 ms duration with a 1000 ms preparation delay keeps the player preparing long
        // enough to read Yükleniyor before Bağlandı.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        RadioActivity radio = openRadio();
        assertEquals("Yükleniyor", state(radio));
        pump(() -> state(radio).equals("Bağlandı"));

        // A ringing call pauses playback and deselects the footer play image; after play resumes,
        // OFFHOOK pauses it again.
        shadowOf((TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("Duraklatıldı", state(radio));
        assertFalse(radio.findViewById(R.id.radio_footer_play_image).isSelected());

        radio.findViewById(R.id.radio_play_btn_layout).performClick();
        pump(() -> state(radio).equals("Bağlandı"));
        shadowOf((TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals("Duraklatıldı", state(radio));

        // Firing the player's error listener switches the shown state to Hata.
        players.get(0).invokeErrorListener(1, 0);
        pump(() -> state(radio).equals("Hata"));

        // a call after the screen is closed does not reach it
        ActivityController<RadioActivity> closed = Robolectric.buildActivity(RadioActivity.class).setup().pause().stop().destroy();
        shadowOf((TelephonyManager) closed.get().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The closed screen keeps its stopped text and does not turn to Duraklatıldı.
        assertEquals("Bağlantı Durdu...", state(closed.get()));
    }

    @Test
    public void linkFallsBackToTheBundledOneThenToTheFixedOne() {
        // Without radioUrl in the served data, the player falls back to the bundled radio_link
        // string.
        ApiServer.data().remove("radioUrl");
        openRadio();
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication().getString(R.string.radio_link)), players.get(0).getDataSource());

        // Clearing the norlerex preferences removes the stored link, so the next screen's player,
        // at index 1, gets the fixed URL.
        RuntimeEnvironment.getApplication().getSharedPreferences("norlerex", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(RadioActivity.class).setup();
        assertEquals(DataSource.toDataSource("https://live-stream.example/radio/radio_1.m3u8"), players.get(1).getDataSource());
    }

    @Test
    public void scheduleCallInTvAndShareButtons() {
        RadioActivity radio = openRadio();
        View panel = radio.findViewById(R.id.radio_yayin_akisi_layout);
        radio.findViewById(R.id.radio_yayin_akisi_button_layout).performClick();
        // Opening the panel moves it into view: its top margin reaches 0 while its height stays
        // positive.
        pump(() -> ((LinearLayout.LayoutParams) panel.getLayoutParams()).topMargin == 0 && panel.getLayoutParams().height > 0);
        pump(() -> texts(panel).containsAll(java.util.Arrays.asList("Radyo Sabah", "Radyo Akşam")));
        radio.onBackPressed();
        // Back hides the panel again, with the margin equal to its height, and the screen stays
        // open.
        pump(() -> ((LinearLayout.LayoutParams) panel.getLayoutParams()).topMargin == panel.getLayoutParams().height);
        assertFalse(radio.isFinishing());

        radio.findViewById(R.id.radio_yayina_katilin_button_layout).performClick();
        Intent dial = shadowOf(radio).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Call-in dials the number; the dial URI's scheme-specific part is the number itself.
        assertEquals("+90 (212) 555 01 00", dial.getData().getSchemeSpecificPart());

        radio.findViewById(R.id.tv_share_btn).performClick();
        Intent share = shadowOf(radio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is RadioActivity.webUrl, read from the chooser's EXTRA_INTENT.
        assertEquals(RadioActivity.webUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        radio.findViewById(R.id.radio_footer_radio_dinle_btn).performClick();
        assertEquals(TvActivity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
        // The listen button starts live TV and finishes the radio screen.
        assertTrue(radio.isFinishing());
    }

    @Test
    public void offlineAlertsAsOnLiveTv() {
        RadioActivity radio = openRadio();
        pump(() -> state(radio).equals("Bağlandı"));
        // Going offline while the radio is connected raises the same alert as live TV and pauses
        // the radio.
        LiveTvTest.setOnline(false);
        pump(() -> LiveTvTest.alerts("İnternet bağlantınızı kontrol ediniz") == 1);
        assertEquals("Duraklatıldı", state(radio));
        LiveTvTest.setOnline(true);
        pump(() -> LiveTvTest.alerts("İnternet bağlantınız yeniden sağlandı") == 1);
    }
}
