/*
 * Shows the detail screen for one video. On creation it either plays a given stream url at once,
 * or fetches the video's detail over the network and then plays its source and lays out its other
 * parts in two-column rows. Tapping a part, or finishing content in the nested VideoFragment,
 * opens the player on that part through Util.OpenPlayer and sends the part's oGezio value to
 * OGezioRequest when that value is non-empty. Much of the state is static (videoDetail, playIndex,
 * url, adTagUrl and the player views), so every instance and the nested fragment share it. The
 * setters must run before onCreateView and setVideoItem before VideoFragment starts, and back
 * presses are routed to sendResponse, which returns to the screen named by fromPage.
 */
package com.norlerex.haberturktv.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.model.STVideoDetail;
import com.norlerex.haberturktv.nvideoplayer.NVideoPlayer;
import com.norlerex.haberturktv.nvideoplayer.PlayerType;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;
import com.norlerex.haberturktv.nvideoplayer.VideoPlayerController;
import com.norlerex.haberturktv.request.OGezioRequest;
import com.norlerex.haberturktv.request.VideoDetailRequest;
import com.norlerex.haberturktv.tvscreen.player.VideoPlayerManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Registers itself with MainActivity in onCreateView, so the activity can hand back presses to
 * sendResponse.
 */
public class VideoDetailFragment1 extends Fragment implements MainActivity.BackPressedListener {

    /**
     * Url to VAST AdTag.
     */
    private static String adTagUrl = NorlerexTVApplication.vast_url;

    private ArrayList<String> detailFragmentKeyList = new ArrayList<>();
    private String sectionUrl = "";
    private String hitCount = "";
    /**
     * Content url that VideoFragment plays; only setVideoItem writes it.
     */
    private static String url = "";
    public static ArrayList<VideoItem> videoItemArrayList;
    /**
     * With RADIO, VideoFragment shows the radio image and clears the ad tag.
     */
    private static PlayerType activePlayerType = PlayerType.VIDEO;
    /**
     * Set by VideoFragment.onCreateView and read in its onActivityCreated.
     */
    private static RelativeLayout radioImageHolder = null;
    /**
     * A single dialog kept in a static field; createProgressDialog reuses it and VideoFragment
     * passes it to its controller.
     */
    private static ProgressDialog progressDialog = null;
    private String videoImageUrl = "";
    /**
     * When non-empty, onCreateView plays this url directly and skips the detail request.
     */
    public String streamUrl = "";

    WebView webview;
    /**
     * Index into videoDetail.getOtherParts() of the part last opened; it is reset in onCreateView,
     * set by the part taps and advanced by playNext.
     */
    private static int playIndex ;

    private VideoPlayerManager videoPlayerManager;
    /**
     * Detail address sent to VideoDetailRequest when streamUrl is empty.
     */
    private static String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        Log.d("TEST:","onCreateView");
        View view = inflater.inflate(R.layout.fragment_video_detail_1, container, false);
        LineLinearLayout = view.findViewById(R.id.LineLinearLayout);
        BackGroundLinearLayout = view.findViewById(R.id.BackGroundLinearLayout);
        videoTitle = view.findViewById(R.id.TitleTextView);
        HitTextView = view.findViewById(R.id.HitTextView);
        HitIconImageView = view.findViewById(R.id.HitIconImageView);
        OtherPartsLinearLayout = view.findViewById(R.id.OtherPartsLinearLayout);
        ZoomInTextView = view.findViewById(R.id.ZoomInTextView);
        ZoomOutTextView = view.findViewById(R.id.ZoomOutTextView);
        ShareImageView = view.findViewById(R.id.ShareImageView);


        Log.d("TEST:","before playerView");
        playerView = view.findViewById(R.id.exo_player_view);
        Log.d("TEST:","after playerView");

        // videoDetail is static and may still hold the previous screen's detail. Its part list is
        // emptied so that playNext opens nothing until the new response replaces videoDetail.
        playIndex = 0;
        if(videoDetail != null && videoDetail.getOtherParts() != null) {
            videoDetail.getOtherParts().clear();
        }

        ((MainActivity)getActivity()).setBackPressedListener(this);

        // An empty streamUrl means the detail must be fetched first. The player and the part rows
        // are then built only in init, once the response arrives.
        if(streamUrl.equals("")) {
            ((MainActivity) getActivity()).createProgressDialog();

            VideoDetailRequest request = new VideoDetailRequest();

            request.setSendVideoDetailListener(new VideoDetailRequest.SendVideoDetailListener() {
                @Override
                public void sendResponse(STVideoDetail video) {

                    // The response can arrive after the fragment has been detached, and then
                    // getActivity() is null and nothing is shown.
                    if (getActivity() == null)
                        return;
                    ((MainActivity)getActivity()).progressDialog.dismiss();

                    // Replaced before init, because init, addOtherParts and the static playNext
                    // all read this field.
                    videoDetail = video;
                    init();


                }
            });

            // The listener is attached above, before the request is started, so the response
            // reaches it.
            request.VideoDetailRequest(videoUrl, getActivity());
        }
        else{

            // A direct stream has no detail data, so the hit icon is hidden and no part rows are
            // built.
            HitIconImageView.setVisibility(View.GONE);

            try {

                createPlayer(streamUrl);

            }catch (Exception ex){

                Log.d("TEST:: ", ex.getMessage());

            }

        }

        return  view;
    }

    /**
     * Found in onCreateView; createPlayer hands it to the manager's init, so it must be set first.
     */
    PlayerView playerView;
    /**
     * Builds a new manager on every call and releases the earlier one. For a null or empty url,
     * init is skipped, yet getPlayer() is still called.
     */
    private void createPlayer(String url){

        // Releasing the earlier manager keeps a single manager alive when init or a new stream
        // builds another one.
        if (videoPlayerManager != null)
            videoPlayerManager.release();
        videoPlayerManager = new VideoPlayerManager(getActivity());

        Log.d("TEST: stream", url);

        if(url != null && !url.equals("")) {

            videoPlayerManager.setContentUrl(url);
            videoPlayerManager.init(playerView);
        }
        videoPlayerManager.getPlayer().addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }
        });

    }

    public void setVideoImageUrl(String videoImageUrl){
        this.videoImageUrl = videoImageUrl;
    }

    /**
     * Writes a static field, so the url applies to the next instance too and outlives this one.
     */
    public void setVideoUrl(String videoUrl){
        VideoDetailFragment1.videoUrl = videoUrl;
    }

    /**
     * Sets what VideoFragment plays: the item's url, ad tag and player type.
     */
    public static void setVideoItem(VideoItem videoItem){
        url = videoItem.getVideoUrl();
        adTagUrl = videoItem.getAdTagUrl();
        activePlayerType = videoItem.getVideoType();
    }

    /**
     * Runs only after a detail response. It sets the title, plays the detail's source and appends
     * one row per pair of parts.
     */
    private void init(){
        detailFragmentKeyList.clear();
        videoTitle.setText(videoDetail.getVideoTitle());
        // An exception from player setup is swallowed here, so the part rows below are still
        // built.
        try {
            createPlayer(videoDetail.getSource());

        }catch (Exception ex){

        }

        addOtherParts();
    }

    /**
     * Static so that VideoFragment can call it without an instance. It increments first and then
     * checks bounds: with 3 parts and playIndex 1 it opens part 2, and from 2 it moves to 3 and
     * opens nothing.
     */
    public static void playNext(Context context){

        ++playIndex;
        if(videoDetail!= null && playIndex < videoDetail.getOtherParts().size()) {
            Util.OpenPlayer(context,
                    new VideoItem(
                            "VIDEO",
                            videoDetail.getOtherParts().get(playIndex).getSource(),
                            NorlerexTVApplication.vast_url,
                            PlayerType.VIDEO));

            // The oGezio value is sent only for a part whose value is non-empty.
            if(!videoDetail.getOtherParts().get(playIndex).getoGezio().equals(""))
                OGezioRequest.oGezioRequest(videoDetail.getOtherParts().get(playIndex).getoGezio());

        }
    }

    /**
     * Steps two parts at a time: for 5 parts, rows start at i = 0, 2 and 4, and the last row holds
     * one part. Each row is appended to OtherPartsLinearLayout without removing earlier children,
     * so a repeat call adds the rows again.
     */
    private void addOtherParts(){

        for (int i = 0; i < videoDetail.getOtherParts().size(); i += 2){

            View cell = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_manset, null);
            ImageView MansetImageView1 = cell.findViewById(R.id.MansetImageView1);
            TextView MansetSubTitleTextView1 = cell.findViewById(R.id.MansetSubTitleTextView1);
            TextView MansetTitleTextView1 = cell.findViewById(R.id.MansetTitleTextView1);
            ImageView MansetImageView2 = cell.findViewById(R.id.MansetImageView2);
            TextView MansetSubTitleTextView2 = cell.findViewById(R.id.MansetSubTitleTextView2);
            TextView MansetTitleTextView2 = cell.findViewById(R.id.MansetTitleTextView2);
            LinearLayout DoubleSectionLinearLayout = cell.findViewById(R.id.DoubleSectionLinearLayout);
            RelativeLayout Section1ButtonRelativeLayout = cell.findViewById(R.id.Section1ButtonRelativeLayout);
            RelativeLayout Section2ButtonRelativeLayout = cell.findViewById(R.id.Section2ButtonRelativeLayout);



            // Both sections and their container are shown explicitly; the second section is hidden
            // further down when the row has only one part.
            Section1ButtonRelativeLayout.setVisibility(View.VISIBLE);
            Section2ButtonRelativeLayout.setVisibility(View.VISIBLE);
            DoubleSectionLinearLayout.setVisibility(View.VISIBLE);


            Picasso.get().load(videoDetail.getOtherParts().get(i).getImage()).placeholder(R.drawable.placeholder).into(MansetImageView1);
            MansetTitleTextView1.setText(videoDetail.getOtherParts().get(i).getTitle());
            MansetSubTitleTextView1.setVisibility(View.GONE);

            // A final copy of i for the listener, because the loop variable keeps changing.
            final int finalI = i;
            Section1ButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Recording the tapped index lets playNext continue from the part after it.
                    playIndex = finalI;
                    Util.OpenPlayer(getActivity(),
                            new VideoItem(
                                    "VIDEO",
                                    videoDetail.getOtherParts().get(finalI).getSource(),
                                    NorlerexTVApplication.vast_url,
                                    PlayerType.VIDEO));

                    if(!videoDetail.getOtherParts().get(playIndex).getoGezio().equals(""))
                        OGezioRequest.oGezioRequest(videoDetail.getOtherParts().get(playIndex).getoGezio());

                }
            });

            // The second section is filled only when a part exists at i + 1.
            if(i + 1 < videoDetail.getOtherParts().size()) {

                Picasso.get().load(videoDetail.getOtherParts().get(i + 1).getImage()).placeholder(R.drawable.placeholder).into(MansetImageView2);
                MansetTitleTextView2.setText(videoDetail.getOtherParts().get(i + 1).getTitle());
                MansetSubTitleTextView2.setVisibility(View.GONE);

                // Captures the pair's first index; the listener adds 1 to reach the second part.
                final int firstPartIndex = i;
                Section2ButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // For the row starting at i = 2, this sets playIndex to 3, so the next
                        // playNext opens part 4.
                        playIndex = firstPartIndex + 1;

                        Util.OpenPlayer(getActivity(),
                                new VideoItem(
                                        "VIDEO",
                                        videoDetail.getOtherParts().get(firstPartIndex + 1).getSource(),
                                        NorlerexTVApplication.vast_url,
                                        PlayerType.VIDEO));

                        if(!videoDetail.getOtherParts().get(playIndex).getoGezio().equals(""))
                            OGezioRequest.oGezioRequest(videoDetail.getOtherParts().get(playIndex).getoGezio());

                    }
                });
            }
            else{
                Section2ButtonRelativeLayout.setVisibility(View.GONE);
            }

            OtherPartsLinearLayout.addView(cell);
        }

    }

    /**
     * Set by VideoFragment.onCreateView and read in its onActivityCreated. Being static, they hold
     * the views of the most recently created VideoFragment.
     */
    private static ViewGroup mAdUIContainer;
    private static NVideoPlayer mVideoPlayer;

    /**
     * Plays the static url with adTagUrl and activePlayerType. It relies on onCreateView having
     * filled mVideoPlayer, mAdUIContainer and radioImageHolder before onActivityCreated builds the
     * controller.
     */
    public static class VideoFragment extends Fragment {

        protected VideoPlayerController mVideoPlayerController;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mVideoPlayerController = new VideoPlayerController(
                    getActivity(), mVideoPlayer, mAdUIContainer, progressDialog) {
                @Override
                public void onContentComplete() {
                    // When content completes, the hosting activity is finished first and then the
                    // next part is requested through the static playNext of the detail screen that
                    // the main screen shows.
                    getActivity().finish();

                    // Chooses whose static playNext to call from the fragment shown in
                    // main_fragment. It falls back to VideoDetailFragment when no main activity is
                    // registered or another fragment is shown there.
                    MainActivity main = ActivityManager.getInstance().getMainActivity();
                    if (main != null && main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof VideoDetailFragment1)
                        playNext(getActivity());
                    else
                        VideoDetailFragment.playNext(getActivity());
                    // The overridden default completion handling still runs, after the next part
                    // has been requested.
                    super.onContentComplete();
                }
            };
            mVideoPlayerController.setContentVideo(url);
            mVideoPlayerController.setDefaultAdTagUrl(adTagUrl);
            mVideoPlayer.setPlayerType(activePlayerType);

            // For radio the ad tag is set to an empty string and the radio image is shown; play
            // below runs for every type.
            if (activePlayerType == PlayerType.RADIO) {
                radioImageHolder.setVisibility(View.VISIBLE);
                mVideoPlayerController.setDefaultAdTagUrl("");
            }
                mVideoPlayerController.play();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_video, container, false);
            mVideoPlayer = view.findViewById(R.id.nVideoPlayer);
            mAdUIContainer = view.findViewById(R.id.videoPlayerWithAdPlayback);
            radioImageHolder = view.findViewById(R.id.radioImageHolder);
            return view;
        }

        @Override
        public void onResume() {
            // Follows the device sensor while the player is in the foreground.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (mVideoPlayerController != null) mVideoPlayerController.resume();
            super.onResume();
        }

        @Override
        public void onPause() {
            // The requested orientation ends as portrait when playback pauses.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mVideoPlayerController != null) mVideoPlayerController.pause();
            super.onPause();
        }
    }

    /**
     * Static name of the screen that opened this one; sendResponse compares it to choose where
     * back goes.
     */
    private static String fromPage = "";

    public void setFromPage(String fromPage) {
        VideoDetailFragment1.fromPage = fromPage;
    }

    private static String programId;
    public void setProgramId(String id) {
        programId = id;
    }

    /**
     * These nine views are looked up in onCreateView.
     */
    private LinearLayout LineLinearLayout;
    private LinearLayout BackGroundLinearLayout;
    private ImageView ShareImageView;
    private TextView ZoomInTextView;
    private TextView ZoomOutTextView;
    private LinearLayout OtherPartsLinearLayout;
    private TextView HitTextView;
    private ImageView HitIconImageView;
    private TextView videoTitle;
    private LinearLayout FullscreenLinearLayout;
    private ImageView EmailButtonImageView;
    private ImageView FacebookButtonImageView;
    private ImageView GoogleplusButtonImageView;
    private ImageView TwitterButtonImageView;
    private RelativeLayout BottomBarRelativeLayout;

    /**
     * Filled by the detail response, then read by init, the part taps and the static playNext.
     */
    private static STVideoDetail videoDetail;

    /**
     * Handles back presses passed on by MainActivity. Most branches clear the listener so that
     * later back presses are no longer routed here. The VideoNewsFragment branch clears it only
     * when the new fragment's getFromPage() is null.
     */
    @Override
    public void sendResponse() {

        if (fromPage.equals("ProgramPagerFragment")){
            ProgramPagerFragment programPagerFragment = new ProgramPagerFragment();
            // Reopens the pager at the page held in ProgramPagerFragment.currentPage.
            programPagerFragment.setCurrentItem(ProgramPagerFragment.currentPage);
            ((MainActivity) getActivity()).setBackPressedListener(null);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_fragment, programPagerFragment);
            transaction.commit();
        }

        else if (fromPage.equals("AllProgramFragment")){
            AllProgramsFragment allProgramsFragment = new AllProgramsFragment();
            ((MainActivity) getActivity()).changeFragment(allProgramsFragment);
            ((MainActivity) getActivity()).setBackPressedListener(null);
        }

        else if (fromPage.equals("VideoNewsFragment")){
            VideoNewsFragment videoNewsFragment = new VideoNewsFragment();
            ((MainActivity) getActivity()).changeFragment(videoNewsFragment);

            if (videoNewsFragment.getFromPage() == null)
                ((MainActivity) getActivity()).setBackPressedListener(null);
        }

        else if (fromPage.equals("NewsDetailFragment")){
            NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
            ((MainActivity) getActivity()).changeFragment(newsDetailFragment);
            ((MainActivity) getActivity()).setBackPressedListener(null);
        }

        else if (fromPage.equals("SearchFragment")){
            // Returning from search pops the back stack and hides the main navigation bar.
            getActivity().getSupportFragmentManager().popBackStack();
            MainActivity.NavigationBarRelativeLayout.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setBackPressedListener(null);
        }

        else{
            ((MainActivity) getActivity()).setBackPressedListener(null);
            // The listener is cleared first, so this back press does not come back into this
            // method.
            getActivity().onBackPressed();
        }

    }

    /**
     * Reuses the one static dialog, and errors from show are ignored. The layout set after show
     * must contain an Animatable drawable in AnimationImageView, or the cast below fails.
     */
    public void createProgressDialog(){
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());

        try
        {
            progressDialog.show();
        }
        catch (Exception e){}

        progressDialog.setCancelable(false);

        try {
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }catch (Exception ex){}
        progressDialog.setContentView(R.layout.view_progress);

        ImageView imageViewProgressBar = progressDialog.findViewById(R.id.AnimationImageView);
        Animatable progressBarDrawable = (Animatable) imageViewProgressBar.getDrawable();
        progressBarDrawable.start();


        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes only the back key, so the dialog cannot be dismissed with back; other
                // keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK; // Do not hide
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("onConfigurationChang::", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kickstart the video player when the fragment returns to the foreground.
        if (videoPlayerManager != null) {
            videoPlayerManager.resumePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the fragment is off screen; onResume resumes it.
        if (videoPlayerManager != null) {
            videoPlayerManager.pausePlayer();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player, because a manager is only released here or when createPlayer replaces
        // it.
        if (videoPlayerManager != null) {
            videoPlayerManager.release();
        }
        super.onDestroy();
    }


}
