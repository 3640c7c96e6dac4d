/*
 * Runs the radio screen: it streams audio through a VideoPlayerManager bound to an ExoPlayer view,
 * shows the player's state in a header and a footer set of controls, and posts an ongoing
 * notification. Player state callbacks set the state texts and mark the play images selected or
 * unselected. onClick reads that selected flag to choose between play and pause, so the callbacks
 * and the click handler share it. A repeating handler task compares the receiver's connectivity
 * flag with a local copy to raise alerts and pause playback. A phone-state listener pauses
 * playback during calls, and lifecycle methods pause, resume and release the player and the sticky
 * ad.
 */
package com.norlerex.haberturktv.tvscreen;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.tvscreen.player.VideoPlayerManager;
import com.norlerex.haberturktv.tvscreen.utilities.NetworkChangeReceiver;
import com.norlerex.haberturktv.tvscreen.utilities.NetworkUtil;
import com.norlerex.haberturktv.tvscreen.utilities.UtilityActivity;
import com.norlerex.haberturktv.tvscreen.utilities.UtilityTelephone;
import com.norlerex.haberturktv.tvscreen.yayinakisi.YayinAkisiManagerRadio;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RadioActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fallback stream, used when the stored radio link is missing.
     */
    private static final String radioLinkOnError = "https://live-stream.example/radio/radio_1.m3u8";
    /**
     * Number dialled by the call-in button through UtilityTelephone.callPhone.
     */
    private static final String phoneNo = "+90 (212) 555 01 00";
    private float density;
    /**
     * Id under which startNotification posts; posting again with the same id replaces the earlier
     * notification instead of adding another.
     */
    public final int NOTIFICATION_ID = 727869;
    /**
     * Assigned in onCreate; startNotification and closeNotification use it without a null check,
     * so they must run after that assignment.
     */
    public static NotificationManager notificationManager;
    private VideoPlayerManager videoPlayerManager;
    PlayerView radioView;

    RelativeLayout yayinAkisiPageLayout;
    private PublisherAdView mAdView;
    public PublisherAdRequest adRequest;

    View tvShareButton;
    TextView radioStateTv, footerRadioStateTv, programTv, footerProgramTv;
    View playBtnView, footerPlayBtnView, playImage, footerPlayImage;
    View yayinAkisiBtnView;
    View yayinaKatilinBtnView;
    RelativeLayout yayinAkisiLayout;
    View footerRadyoDinleBtnView;
    View rootView;
    /**
     * Starts as 50 and onCreate rescales it to 50 dp in pixels; openYayinAkisiWithAnim uses a
     * local of the same name instead.
     */
    int headerHeight = 50;
    /**
     * True while the sliding panel is shown; onBackPressed reads it to decide between closing the
     * panel and leaving.
     */
    private boolean yayinAkisiIsOpen = false;

    public final static String webUrl = "http://www.radio-station.example/";
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * The listener's UI setters write to text and image fields that onCreate assigns after this
     * method returns.
     */
    private void createPlayer() {
        radioView = findViewById(R.id.exo_player_view);
        videoPlayerManager = new VideoPlayerManager(this);
        String radioLink = Util.getRadioLink(this);
        // A null or empty link both count as missing, so in either case the fallback stream is
        // loaded; the two branches differ only in the URL.
        if(radioLink != null && !radioLink.equals("")){
            videoPlayerManager.setContentUrl(radioLink);
            videoPlayerManager.init(radioView);
        }
        else{
            videoPlayerManager.setContentUrl(radioLinkOnError);
            videoPlayerManager.init(radioView);
        }

        videoPlayerManager.getPlayer().addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Maps player states onto the labels. Buffering shows loading and marks the images
                // selected, ready shows connected, idle shows the error text and unselects them,
                // and ended leaves the UI unchanged.
                switch (playbackState) {
                    case Player.STATE_BUFFERING: {
                        setUILoading();
                    }
                    break;
                    case Player.STATE_ENDED:
                        break;
                    case Player.STATE_READY: {
                        setUIPlaying();
                    }
                    break;
                    case Player.STATE_IDLE: {
                        setUIError();
                    }
                    break;
                }
            }
        });
    }

    /**
     * Created with no looper argument while the activity is constructed, so it uses the main
     * looper and run can show dialogs and touch views.
     */
    final Handler handler = new Handler();

    /**
     * Polls every 5 seconds and compares the receiver's static flag with the local networkAvailable
     * copy, so each alert appears only once per change of connectivity. A second alert dismisses
     * the first, so only one dialog is ever kept in alertDialog.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {

            // Offline transition fires only while the local copy still says online. Example:
            // receiver false, local true gives one alert and sets local false; on the next poll
            // both are false and nothing happens.
            if(!NetworkChangeReceiver.networkAvailable && networkAvailable) {
                if (alertDialog != null)
                    alertDialog.dismiss();
                networkAvailable = false;
                showAlert("İnternet bağlantınızı kontrol ediniz");
                if(videoPlayerManager!=null) {
                    pause();
                }
            }
            // Back online only shows an alert and updates the local flag; playback is not
            // restarted, so the user has to press play.
            if(NetworkChangeReceiver.networkAvailable && !networkAvailable) {
                if (alertDialog != null)
                    alertDialog.dismiss();
                networkAvailable = true;
                showAlert("İnternet bağlantınız yeniden sağlandı");
            }

            // Re-posts itself every 5 seconds until onDestroy removes it with removeCallbacks.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Builds a plain request; the listener is attached before loadAd so the result of this first
     * load already updates the view's visibility.
     */
    private void loadAd(){
        adRequest = new PublisherAdRequest.Builder()
                .build();


        adListener();
        // Relies on mAdView, which onCreate assigns just before calling loadAd.
        mAdView.loadAd(adRequest);


    }



    /**
     * Null until showAlert first runs; holds the latest dialog so the polling task can dismiss it.
     */
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_activity);
        // The player is created before the views are looked up; its state listener depends on
        // fields assigned further down.
        createPlayer();

        tvShareButton = findViewById(R.id.tv_share_btn);
        tvShareButton.setOnClickListener(this);

        // The Facebook SDK is initialised before the ShareDialog and CallbackManager below are
        // created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Signature digests are computed here but not used
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.norlerex.haberturktv",
                    PackageManager.GET_SIGNATURES);
            // Each signature gets a fresh digest. A missing package or algorithm is swallowed, and
            // onCreate continues.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Tapping the logo closes this screen.
        findViewById(R.id.showtv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Dims the logo while it is pressed. The tint is cleared on release or when the finger
        // leaves the bounds recorded on ACTION_DOWN. Returning false lets the click listener still
        // receive the tap.
        findViewById(R.id.showtv_logo).setOnTouchListener(new View.OnTouchListener() {
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView) findViewById(R.id.showtv_logo)).setColorFilter(Color.argb(50, 0, 0, 0));
                    // The bounds are in parent coordinates. The move check adds the view's left
                    // and top to the view-relative touch point, so both sides use the same space.
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageView) findViewById(R.id.showtv_logo)).setColorFilter(Color.argb(0, 0, 0, 0));
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        ((ImageView) findViewById(R.id.showtv_logo)).setColorFilter(Color.argb(0, 0, 0, 0));
                    }
                }
                return false;
            }
        });

        playBtnView = findViewById(R.id.radio_play_btn_layout);
        playBtnView.setOnClickListener(this);
        footerPlayBtnView = findViewById(R.id.radio_footer_play_btn_layout);
        footerPlayBtnView.setOnClickListener(this);
        playImage = findViewById(R.id.radio_play_image);
        footerPlayImage = findViewById(R.id.radio_footer_play_image);
        radioStateTv = findViewById(R.id.radio_state_tv);
        programTv = findViewById(R.id.radio_program_tv);

        footerRadioStateTv = findViewById(R.id.radio_footer_state_tv);
        footerProgramTv = findViewById(R.id.radio_footer_program_tv);

        yayinAkisiBtnView = findViewById(R.id.radio_yayin_akisi_button_layout);
        yayinAkisiBtnView.setOnClickListener(this);
        yayinaKatilinBtnView = findViewById(R.id.radio_yayina_katilin_button_layout);
        yayinaKatilinBtnView.setOnClickListener(this);

        yayinAkisiPageLayout = findViewById(R.id.radio_yayin_akisi_page_parent);
        mAdView = findViewById(R.id.ad_view_sticky_radio);
        loadAd();
        // If the schedule view cannot be built, the exception is ignored and the page stays empty.
        try {
            yayinAkisiPageLayout.addView(YayinAkisiManagerRadio.getInstance().getYayinAkisiView(this));
        } catch (Exception e) {

        }

        yayinAkisiLayout = findViewById(R.id.radio_yayin_akisi_layout);
        yayinAkisiLayout.setOnClickListener(this);
        density = getResources().getDisplayMetrics().density;
        rootView = findViewById(R.id.radio_activity_root_layout);

        footerRadyoDinleBtnView = findViewById(R.id.radio_footer_radio_dinle_btn);
        footerRadyoDinleBtnView.setOnClickListener(this);

        // Converts 50 dp to pixels; for example, density 3.0 gives 150.
        headerHeight = (int) (50 * density);

        // Both labels start with the current program name; startNotification later copies
        // programTv's text into the notification.
        String currentProgramTitle = YayinAkisiManagerRadio.getInstance().getPlayingProgramName();
        programTv.setText(currentProgramTitle);
        footerProgramTv.setText(currentProgramTitle);

        // Must be assigned before the alert-driven pause paths or startNotification at the end of
        // onCreate can use it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // If ShareDialog's static initialisation fails, shareDialog stays null and the callback
        // registration below is skipped.
        try {
            shareDialog = new ShareDialog(RadioActivity.this);
        } catch (ExceptionInInitializerError exp) {

        }
        // Created whether or not the dialog exists, so onActivityResult can always forward to it.
        callbackManager = CallbackManager.Factory.create();

        if (shareDialog != null) {
            shareDialog.registerCallback(callbackManager,
                    new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Log.e("onSuccess", "result: " + result);
                        }

                        @Override
                        public void onCancel() {
                            Log.e("onCancel", "onCancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.e("onError", "error: " + error);
                        }
                    });
        }

        listenCall();



        // If the device is offline at start, both flags are forced false. The polling task then
        // raises no second offline alert, and this alert's button closes the screen.
        if(NetworkUtil.getConnectivityStatus(this)==0) {
            networkAvailable = false;
            NetworkChangeReceiver.networkAvailable = false;
            showAlert("İnternet bağlantınızı kontrol ediniz");
        }
        // First connectivity poll runs 5 seconds after creation.
        handler.postDelayed(run, 5000);


        // Posted at startup, before the player has reported any state.
        startNotification();
    }


    /**
     * Local copy of connectivity that run compares with NetworkChangeReceiver.networkAvailable;
     * the alert button also reads it.
     */
    boolean networkAvailable = true;

    /**
     * When networkAvailable is false, pressing the button closes the activity. The dialog cannot be
     * dismissed any other way.
     */
    private void showAlert(String message){

            alertDialog = new AlertDialog.Builder(RadioActivity.this)
                    .setTitle("Uyarı")
                    .setMessage(message)
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is read when the button is pressed, not when the alert was
                            // built.
                            if(!networkAvailable){
                                finish();
                            }
                        }
                    })
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
    }

    /**
     * Kept in a field so onDestroy can unregister the same instance with LISTEN_NONE.
     */
    private PhoneStateListener phoneStateListener;

    private void listenCall() {
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook both pause playback, which also sets the paused label and
                // cancels notifications. The idle state does not resume, so playback stays paused
                // after a call.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (videoPlayerManager != null) {
                        pause();
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // nothing to do when no call is active
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (videoPlayerManager != null) {
                        pause();
                    }
                }
                // onDestroy unregisters this listener, so no call reaches a closed screen.
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // With no telephony service, no listener is registered and calls do not affect playback.
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the current activity before resuming the ad and the player,
        // which onPause paused.
        ActivityManager.getInstance().setCurrentActivity(this);
        if (mAdView != null) {
            mAdView.resume();
        }
        if (videoPlayerManager != null) {
            videoPlayerManager.resumePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
        if (videoPlayerManager != null) {
            videoPlayerManager.pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and ad, then unregisters the call listener registered in listenCall.
        if (videoPlayerManager != null) {
            videoPlayerManager.release();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
        // Stops the polling task so run no longer raises alerts for this screen.
        handler.removeCallbacks(run);
        stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share callbacks registered in onCreate receive success, cancel
        // or error.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the notification first, then resumes the player; the labels change later through the
     * player's state listener.
     */
    private void play() {
        startNotification();
        if (videoPlayerManager != null) {
            videoPlayerManager.resumePlayer();
        }
    }

    private void pause() {
        // stop pauses the player and cancels notifications; the stopped text it sets is then
        // overwritten with the paused string.
        stop();
        radioStateTv.setText(getString(R.string.paused));

        footerRadioStateTv.setText(getString(R.string.paused));

        playImage.setSelected(false);
        footerPlayImage.setSelected(false);

        closeNotification();
    }

    @Override
    public void onClick(View v) {
        // The play image's selected flag stands for "playing". setUILoading and setUIPlaying set
        // it, while pause, stop and setUIError clear it. Example: during buffering it is selected,
        // so a tap pauses.
        if (v.equals(playBtnView) || v.equals(footerPlayBtnView)) {
            if (playImage.isSelected()) {
                pause();
            } else {
                play();
            }
        } else if (v.equals(yayinAkisiBtnView)) {
            openYayinAkisiWithAnim();
        } else if (v.equals(yayinaKatilinBtnView)) {
            // Starts a phone call to the station number through UtilityTelephone.
            UtilityTelephone.callPhone(this, phoneNo);
        } else if (v.equals(footerRadyoDinleBtnView)) {
            // Switches to the TV screen and finishes this one; its onDestroy then releases the
            // player.
            UtilityActivity.startActivity(this, TvActivity.class);
            finish();
        } else if (v == tvShareButton) {
            // Shares the station web address through Util.share.
            Util.share(this, webUrl);
        }
    }

    /**
     * Resets the labels and images to the stopped state, cancels notifications and pauses the
     * player without releasing it.
     */
    private void stop() {
        radioStateTv.setText("Bağlantı Durdu...");
        footerRadioStateTv.setText("Bağlantı Durdu...");
        playImage.setSelected(false);
        footerPlayImage.setSelected(false);

        closeNotification();

        if (videoPlayerManager != null) {
            videoPlayerManager.pausePlayer();
        }
    }

    /**
     * Unselected images mean the next tap on a play button calls play.
     */
    private void setUIError() {
        radioStateTv.setText("Hata");
        footerRadioStateTv.setText("Hata");
        playImage.setSelected(false);
        footerPlayImage.setSelected(false);
    }

    private void setUILoading() {
        radioStateTv.setText(R.string.yukleniyor);
        footerRadioStateTv.setText(R.string.yukleniyor);
        // Selected while buffering, so a tap during loading pauses instead of playing.
        playImage.setSelected(true);
        footerPlayImage.setSelected(true);
    }

    private void setUIPlaying() {
        radioStateTv.setText(R.string.baglandi);
        footerRadioStateTv.setText(R.string.baglandi);
        playImage.setSelected(true);
        footerPlayImage.setSelected(true);
    }

    private void openYayinAkisiWithAnim() {
        // This local is the root view's measured height, not the header field.
        int headerHeight = rootView.getMeasuredHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yayinAkisiLayout.getLayoutParams();
        // The panel is sized to the full root height and pushed below the screen, then slid up.
        // Example: with a 1200 px root the margin animates from 1200 to 0 over 300 ms.
        params.topMargin = headerHeight;
        params.height = headerHeight;
        yayinAkisiLayout.setLayoutParams(params);
        animateYayinAkisiLayout(headerHeight, 0);
        yayinAkisiIsOpen = true;
    }

    private void closeYayinAkisiWithAnim() {
        // Slides the margin from 0 back to the root height; the height set on open is kept.
        animateYayinAkisiLayout(0, rootView.getMeasuredHeight());
        yayinAkisiIsOpen = false;
    }

    /**
     * Posts the animator start to a handler on the current thread. Each frame writes the
     * interpolated value into the panel's topMargin, so the panel's layout params must be
     * LinearLayout params for the cast to hold.
     */
    private void animateYayinAkisiLayout(final int from, final int to) {
        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            public void run() {
                // "topMargin" is only the key read back with getAnimatedValue; no property on any
                // object is animated.
                ValueAnimator vA = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("topMargin", from, to));
                vA.setDuration(300);
                vA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int marginTop = (Integer) animation.getAnimatedValue("topMargin");
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yayinAkisiLayout.getLayoutParams();
                        params.topMargin = marginTop;
                        yayinAkisiLayout.setLayoutParams(params);
                    }
                });
                vA.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; only a second back leaves the screen.
        if (yayinAkisiIsOpen) {
            closeYayinAkisiWithAnim();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a notification with the current program text; tapping it opens RadioActivity through
     * a PendingIntent with request code 0.
     */
    private void startNotification() {
        Intent notificationIntent = new Intent(this, RadioActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification notification = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(programTv.getText().toString())
                .setSmallIcon(R.drawable.main_logo)
                .setWhen(0)
                .setContentIntent(intent).build();
        // The ongoing flag keeps the notification from being swiped away; closeNotification
        // removes it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void closeNotification() {
        // cancelAll removes every notification this app has posted, not only NOTIFICATION_ID.
        notificationManager.cancelAll();
    }


    private void adListener() {

        // The ad view is shown when an ad loads or opens and set to GONE on failure or close, so
        // its space collapses when no ad is shown.
        mAdView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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
