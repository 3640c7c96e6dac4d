/*
 * Plays a live TV stream in a VideoView once ApiManager delivers the stream URL, with a program
 * schedule view, a banner ad and a share button around it. onCreate asks for the URL, and on
 * success setTV binds the views, loads the ad, gives the video its URI from ApiManager.TV_URL,
 * adds the schedule view and either starts the video or shows a no-connection alert. setTV then
 * starts the run poller, which compares the shared NetworkChangeReceiver flag with this screen's
 * own flag every 5 seconds. Rotation swaps the video between full-screen landscape params and the
 * stored portrait params, removing or re-adding the schedule view. Alerts from showAlert close the
 * screen on OK when the network is down or the URL fetch failed.
 */
package com.norlerex.haberturktv.tvscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.tvscreen.service.ApiManager;
import com.norlerex.haberturktv.tvscreen.service.ApiResponse;
import com.norlerex.haberturktv.tvscreen.utilities.NetworkChangeReceiver;
import com.norlerex.haberturktv.tvscreen.utilities.NetworkUtil;
import com.norlerex.haberturktv.tvscreen.yayinakisi.PageYayinAkisiTv;
import com.norlerex.haberturktv.tvscreen.yayinakisi.YayinAkisiManagerTv;

public class TvActivity extends BaseActivity implements View.OnClickListener,  ApiResponse.NetworkChangeListener {

    View tvShareButton;
    VideoView videoView;
    MediaController mediacontroller;
    ProgressBar progressBar;
    PageYayinAkisiTv pageYayinAkisiTv;
    TextView textYayinAkisi;
    RelativeLayout yayinAkisiLayout;
    RelativeLayout videoViewLayout;
    /**
     * Portrait params are the layout's own params from XML, captured in setTV so
     * onConfigurationChanged can restore them after landscape replaces them.
     */
    RelativeLayout.LayoutParams videoPortraitLayoutParams;
    RelativeLayout.LayoutParams videoLandscapeLayoutParams;
    /**
     * Holds only the most recent dialog, so run can dismiss it before showing the next one and
     * alerts do not stack.
     */
    AlertDialog alertDialog;
    TextView ConntectionInfoTextView;

    String webUrl = "https://www.tvnews.example/canliyayin";
    String programName = "";
    // Share
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    // Admob
    private PublisherAdView mAdView;
    public PublisherAdRequest adRequest;
    /**
     * A no-argument Handler binds to the looper of the thread constructing the activity, so run
     * executes there and can touch views directly.
     */
    final Handler handler = new Handler();
    /**
     * The last network state this screen acted on; run compares it with
     * NetworkChangeReceiver.networkAvailable so each change is handled once.
     */
    boolean networkAvailable = true;
    /**
     * Set when the URL fetch fails, which makes the alert's OK button close the screen even while
     * the network is up.
     */
    private boolean failure = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity);

        failure = false;

        // The views are bound and playback is set up only after the stream URL arrives, so fields
        // like videoView stay null until then. This is why the lifecycle methods null-check them.
        // An answer that comes after the screen is closed is dropped.
        ApiManager.getInstance().getTVUrl(new ApiResponse.GetTVStreamUrlListener() {
            @Override
            public void onSuccess(String url) {
                if (isDestroyed())
                    return;
                failure = false;
                setTV();
            }

            @Override
            public void onFailure(String message) {
                if (isDestroyed())
                    return;
                failure = true;
                showAlert("Bir sorun meydana geldi");
            }
        });

        // Tapping the logo closes the screen.
        findViewById(R.id.showtv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Darkens the logo while it is pressed. ACTION_DOWN applies an alpha-50 black filter and
        // records the view's bounds in parent coordinates. ACTION_MOVE clears the filter once the
        // finger leaves those bounds. Returning false lets the click listener above still receive
        // the tap.
        findViewById(R.id.showtv_logo).setOnTouchListener(new View.OnTouchListener() {

            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    ((ImageView)findViewById(R.id.showtv_logo)).setColorFilter(Color.argb(50, 0, 0, 0));
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    ((ImageView)findViewById(R.id.showtv_logo)).setColorFilter(Color.argb(0, 0, 0, 0));

                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    // Touch coordinates are view-local, so the view's left and top are added to
                    // compare them with the parent-space rect. Example: left 20, right 100, touch
                    // x 90 gives 110, outside the rect, so the filter is cleared.
                    if(!rect.contains(v.getLeft()+(int)event.getX(), v.getTop()+(int)event.getY())){
                        ((ImageView)findViewById(R.id.showtv_logo)).setColorFilter(Color.argb(0, 0, 0, 0));
                    }
                }
                return false;
            }
        });
    }

    private void setTV() {
        ConntectionInfoTextView = findViewById(R.id.ConntectionInfoTextView);
        videoView = findViewById(R.id.tv_videoview);
        // Tapping the video toggles between pause and resume.
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        });
        progressBar = findViewById(R.id.video_progress);
        programName = YayinAkisiManagerTv.getInstance().getPlayingProgramName();
        textYayinAkisi = findViewById(R.id.tv_yayin_akisi_txt);
        tvShareButton = findViewById(R.id.tv_share_btn);
        // The SDK is initialized here, before the ShareDialog is built further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        tvShareButton.setOnClickListener(this);

        // Admob
        mAdView = findViewById(R.id.ad_view_sticky_tv);
        adRequest = new PublisherAdRequest.Builder()
                .build();
        adListener();

        mAdView.loadAd(adRequest);

        // If construction throws ExceptionInInitializerError, shareDialog stays null and the
        // callback registration below is skipped.
        try {
            shareDialog = new ShareDialog(this);
        } catch (ExceptionInInitializerError e) {
        }
        callbackManager = CallbackManager.Factory.create();
        if (shareDialog != null) {
            shareDialog.registerCallback(callbackManager,
                    new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                        }

                        @Override
                        public void onCancel() {
                            Log.e("onCancel", "onCancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                        }
                    });
        }

        try {
            mediacontroller = new MediaController(this, false);
            mediacontroller.setAnchorView(videoView);
            // setVideoURI runs while the controller is attached. The final
            // setMediaController(null) then leaves the view without a controller. Any exception is
            // printed and setup continues without a source.
            Uri video = Uri.parse(ApiManager.TV_URL);
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(video);
            videoView.setMediaController(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //***************YAYIN AKISI*LAYOUT
        yayinAkisiLayout = findViewById(R.id.tv_yayin_akisi_layout);
        ViewGroup.LayoutParams layoutParamsYayinAkisi = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            // The schedule view may be null or its creation may throw; either way the screen
            // continues without it.
            pageYayinAkisiTv = YayinAkisiManagerTv.getInstance().getYayinAkisiView(this);
            if (pageYayinAkisiTv != null) {
                yayinAkisiLayout.addView(pageYayinAkisiTv, layoutParamsYayinAkisi);
                pageYayinAkisiTv.selectToday();
            }
        } catch (Exception ignored) {

        }
        videoViewLayout = findViewById(R.id.tv_activity_videoview_layout);
        videoPortraitLayoutParams = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
        videoLandscapeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Connectivity status 0 is treated as offline. Rotation is locked, the shared receiver
        // flag is set false so run's first comparison starts in sync, an alert is shown and
        // playback is never armed.
        if (NetworkUtil.getConnectivityStatus(this) == 0) {
            networkAvailable = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            NetworkChangeReceiver.networkAvailable = false;
            showAlert("İnternet bağlantınızı kontrol ediniz");
            ConntectionInfoTextView.setVisibility(View.VISIBLE);
        } else {
            startVideo();
        }

        // The first poll runs after 500 ms; run then reschedules itself every 5000 ms.
        handler.postDelayed(run, 500);
        textYayinAkisi.setText(programName);
        // Start rotate animation
        startRotateAnimation();
    }

    /**
     * This polls the shared flag in NetworkChangeReceiver and acts only when it differs from
     * networkAvailable. Each drop or recovery therefore produces one alert, not one per poll.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            final boolean internetAvailable = NetworkChangeReceiver.networkAvailable;
            if (!internetAvailable && networkAvailable) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // While offline, rotation is locked and the video is hidden behind the connection
                // message.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                networkAvailable = false;
                showAlert("İnternet bağlantınızı kontrol ediniz");
                videoView.setVisibility(View.INVISIBLE);
                ConntectionInfoTextView.setVisibility(View.VISIBLE);
            }

            if (internetAvailable && !networkAvailable) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // networkAvailable is set true before showAlert, so tapping OK on the recovery
                // alert only closes the dialog instead of finishing the screen.
                networkAvailable = true;
                showAlert("İnternet bağlantınız yeniden sağlandı");
                videoView.setVisibility(View.VISIBLE);
                ConntectionInfoTextView.setVisibility(View.INVISIBLE);
            }

            // The poll keeps rescheduling itself until onDestroy removes it with removeCallbacks.
            handler.postDelayed(this, 5000);
        }
    };

    private void showAlert(String text) {
        // The dialog cannot be cancelled with back, so OK is the only way out. On OK, the screen
        // finishes if the network is down or the URL fetch failed.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("Uyarı")
                .setMessage(text)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!networkAvailable || failure == true) {
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startVideo only arms the prepared listener, and it does nothing until setTV has bound
        // videoView.
        startVideo();
        if (mAdView != null) {
            mAdView.resume();
        }
        ActivityManager.getInstance().setCurrentActivity(TvActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Facebook callback manager created in setTV, so share
        // dialog results reach the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
        // stopPlayback stops and releases the player. A later startVideo only re-arms the
        // listener.
        stopVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("onConfigurationChanged", "onConfigurationChanged");
        // In landscape the video fills the screen and the schedule view is removed. Portrait puts
        // both back. Before the stream URL arrives there is no layout to change.
        if (videoViewLayout != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoViewLayout.setLayoutParams(videoLandscapeLayoutParams);
            try {
                // Removing the schedule view gives the video the whole screen; failures are
                // ignored so the landscape params still apply.
                yayinAkisiLayout.removeView(pageYayinAkisiTv);
            } catch (Exception ignored) {

            }
        } else if (videoViewLayout != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (pageYayinAkisiTv != null)
                pageYayinAkisiTv.selectToday();
            ViewGroup.LayoutParams layoutParamsYayinAkisi = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            try {
                // A fresh schedule view is fetched from the manager and added back. Errors are
                // swallowed so the portrait params below are still restored.
                pageYayinAkisiTv = YayinAkisiManagerTv.getInstance().getYayinAkisiView(this);
                yayinAkisiLayout.addView(pageYayinAkisiTv, layoutParamsYayinAkisi);
            } catch (Exception ignored) {

            }
            videoViewLayout.setLayoutParams(videoPortraitLayoutParams);
        }

        // The base implementation runs after the layout has been swapped.
        super.onConfigurationChanged(newConfig);
    }

    private void startVideo() {
        if (videoView != null) {
            // Playback starts only when the player reports it is prepared, and the loading spinner
            // is hidden at the same moment.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.start();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share_btn) {
            Util.share(this, "Şu anda " + programName + " izliyorum.");
        }
    }

    // Fades out the overlay image after a short delay
    private void startRotateAnimation() {
        ImageView rotateIv = findViewById(R.id.tv_activity_rotate_iv);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(3000);
        // The overlay stays fully visible for 2 s, fades over 3 s and is fully transparent at 5 s.
        // setFillAfter keeps it at alpha 0 afterwards.
        animation.setStartOffset(2000);
        animation.setFillAfter(true);
        rotateIv.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Removes the pending poll so run cannot touch this screen's views after it is destroyed.
        handler.removeCallbacks(run);
    }

    private void adListener() {
        // Ad visibility follows ad events: shown when loaded or opened, hidden on load failure or
        // close.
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


    @Override
    public void onChangeStatus(boolean isConnected) {

    }
}
