/*
 * Fragment that shows one video's detail page. When its view is created it sends a detail request
 * for the static videoUrl, and when the response arrives init fills the header image, title, view
 * count, HTML description and a two-per-row grid of the video's other parts. The play button and
 * each grid tile open the player and record playIndex in static state, which the static playNext
 * later advances without needing an instance. Share buttons build ACTION_SEND intents from the
 * loaded detail, and sendResponse handles back presses by returning to the screen named in
 * fromPage.
 */
package com.norlerex.haberturktv.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.STVideoDetail;
import com.norlerex.haberturktv.nvideoplayer.PlayerType;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;
import com.norlerex.haberturktv.request.OGezioRequest;
import com.norlerex.haberturktv.request.VideoDetailRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Static fields (videoDetail, videoUrl, videoImageUrl, fromPage, programId, playIndex) are shared
 * by every instance and outlive the view, so the setters must be called before the fragment is
 * shown, a recreated fragment finds them again, and playNext can reach them without an instance.
 */
public class VideoDetailFragment extends Fragment implements MainActivity.BackPressedListener {

    /**
     * Last detail delivered by VideoDetailRequest, replaced in the response callback. It stays
     * null until the first response, and the click handlers and playNext read it.
     */
    private static STVideoDetail videoDetail;
    /**
     * Page address sent to VideoDetailRequest in onCreateView; setVideoUrl must be called before
     * the view is created.
     */
    private static String videoUrl;
    /**
     * Compared in sendResponse; the default empty string falls through to the final branch, which
     * lets the activity handle the back press.
     */
    private static String fromPage = "";
    private static String programId;
    /**
     * Index of the last part started. -1 stands for the main video, so the next playNext raises it
     * to 0 and plays the first other part.
     */
    private static int playIndex;

    private RelativeLayout PlayButtonRelativeLayout;
    private LinearLayout BackGroundLinearLayout;
    private LinearLayout LineLinearLayout;
    private LinearLayout OtherPartsLinearLayout;
    private TextView HitTextView;
    private ImageView HitIconImageView;

    private ImageView PageImageView;
    private TextView ImageTitleTextView;
    private TextView ImageSubTitleTextView;
    private TextView TitleTextView;
    private TextView SubTitleTextView;
    private ImageView FacebookButtonImageView;
    private ImageView TwitterButtonImageView;
    private ImageView GoogleplusButtonImageView;
    private ImageView EmailButtonImageView;

    private ArrayList<String> detailFragmentKeyList = new ArrayList<>();
    private String sectionUrl = "";
    private String hitCount = "";

    WebView webview;
    private static String videoImageUrl = "";
    int addedViewCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_video_detail, container, false);

        PlayButtonRelativeLayout = mainView.findViewById(R.id.PlayButtonRelativeLayout);
        LineLinearLayout = mainView.findViewById(R.id.LineLinearLayout);
        BackGroundLinearLayout = mainView.findViewById(R.id.BackGroundLinearLayout);
        HitTextView = mainView.findViewById(R.id.HitTextView);
        HitIconImageView = mainView.findViewById(R.id.HitIconImageView);
        OtherPartsLinearLayout = mainView.findViewById(R.id.OtherPartsLinearLayout);
        // Reset for each new view so an index left from an earlier detail does not carry over.
        playIndex = 0;

        // Clears the other-parts list held by the previous detail; playNext bounds its index by
        // the size of this list.
        if(videoDetail != null && videoDetail.getOtherParts() != null) {
            videoDetail.getOtherParts().clear();
        }

        ((MainActivity)getActivity()).setBackPressedListener(this);
        ((MainActivity)getActivity()).createProgressDialog();

        // The listener is registered before the request is sent so the response has somewhere to
        // go.
        VideoDetailRequest videoDetailRequest = new VideoDetailRequest();
        Log.e("sslog", "videoUrl : " + videoUrl);

        // The callback may run after the fragment has detached; then nothing is shown, since
        // init() needs the views and activity.
        videoDetailRequest.setSendVideoDetailListener(detail -> {
            if(getActivity() == null) {
                return;
            }
            ((MainActivity)getActivity()).progressDialog.dismiss();

            // Stored in the static field so playNext and the click handlers see the newly loaded
            // detail.
            videoDetail = detail;
            init();
        });

        // The views that init fills are looked up after this call, so init relies on the response
        // arriving after onCreateView has returned.
        videoDetailRequest.VideoDetailRequest(videoUrl, getActivity());

        PageImageView = mainView.findViewById(R.id.PageImageView);
        ImageTitleTextView = mainView.findViewById(R.id.ImageTitleTextView);
        ImageSubTitleTextView = mainView.findViewById(R.id.ImageSubTitleTextView);
        TitleTextView = mainView.findViewById(R.id.TitleTextView);
        SubTitleTextView = mainView.findViewById(R.id.SubTitleTextView);

        FacebookButtonImageView = mainView.findViewById(R.id.FacebookButtonImageView);
        TwitterButtonImageView = mainView.findViewById(R.id.TwitterButtonImageView);
        GoogleplusButtonImageView = mainView.findViewById(R.id.GoogleplusButtonImageView);
        EmailButtonImageView = mainView.findViewById(R.id.EmailButtonImageView);

        webview = mainView.findViewById(R.id.webView);
        // JavaScript is enabled for the description HTML loaded in init.
        webview.getSettings().setJavaScriptEnabled(true);

        this.PlayButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // -1 marks the main video as playing, so the next playNext call starts at other
                // part 0.
                playIndex = -1;

                if(getActivity() != null)
                {
                    Util.OpenPlayer(getActivity(), new VideoItem("VIDEO", videoDetail.getSource(), NorlerexTVApplication.vast_url, PlayerType.VIDEO));
                }

                // A non-empty oGezio value from the detail is passed to OGezioRequest; an empty
                // one sends nothing.
                if(!videoDetail.getoGezio().equals(""))
                {
                    OGezioRequest.oGezioRequest(videoDetail.getoGezio());
                }
			}
		});

        FacebookButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share whose text is the site address followed by the detail's web
                // URL.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);

                share.putExtra(Intent.EXTRA_SUBJECT, videoDetail.getVideoTitle());
                share.putExtra(Intent.EXTRA_TEXT,  "https://www.tv-site.example/" + videoDetail.getWebUrl());
                share.setType("text/plain");

                // Every activity that accepts the intent is checked. A matching package name is
                // set as the target, and if several match, the last one wins because setPackage is
                // overwritten on each hit.
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
                boolean isAppInstalled = false;
                for (final ResolveInfo app : activityList) {
                    if (app.activityInfo.packageName.toLowerCase().contains(("com.facebook.katana"))) {
                        share.setPackage(app.activityInfo.packageName);
                        isAppInstalled = true;
                    }
                }

                // With no match, the system chooser is shown with an empty title; otherwise the
                // intent goes straight to the matched package.
                if(isAppInstalled == false) {
                    Intent chooser = Intent.createChooser(share, "");
                    startActivity(chooser);
                } else {
                    startActivity(share);
                }
            }
        });

        TwitterButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);

                share.putExtra(Intent.EXTRA_SUBJECT, videoDetail.getVideoTitle());
                // Unlike the button above, the text starts with the title, then a line break, then
                // the URL.
                share.putExtra(Intent.EXTRA_TEXT,  videoDetail.getVideoTitle()+ "\n https://www.tv-site.example/" + videoDetail.getWebUrl());
                share.setType("text/plain");

                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
                boolean isAppInstalled = false;
                for (final ResolveInfo app : activityList) {
                    // Matches any package whose lower-cased name contains the substring, so more
                    // than one app can qualify.
                    if (app.activityInfo.packageName.toLowerCase().contains(("twitter"))) {
                        share.setPackage(app.activityInfo.packageName);
                        isAppInstalled = true;
                    }
                }

                if(isAppInstalled == false) {
                    Intent chooser = Intent.createChooser(share, "");
                    startActivity(chooser);
                } else {
                    startActivity(share);
                }
            }
        });

        EmailButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to Util.shareOnApp with the title, the web URL and the package name to
                // target.
                Util.shareOnApp(getActivity(), videoDetail.getVideoTitle(),
                        videoDetail.getWebUrl(), "com.google.android.apps.plus");
            }
        });

        return mainView;
    }

    /**
     * These setters write static fields through this, so the value applies to every instance and
     * must be set before the fragment's view is created.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    /**
     * Fills the views from the static videoDetail. It is called only from the response callback,
     * after the view lookups in onCreateView.
     */
    private void init() {
        detailFragmentKeyList.clear();

        // The header image comes from videoImageUrl set by the caller, not from the detail; the
        // placeholder shows until it loads.
        Picasso.get()
                .load(videoImageUrl)
                .placeholder(R.drawable.placeholder)
                .into(PageImageView);

        ImageTitleTextView.setText("");
        ImageSubTitleTextView.setText("");

        TitleTextView.setText(videoDetail.getVideoTitle());
        SubTitleTextView.setText("");

        // An empty hit string hides both the count and its icon; any other value shows both, with
        // the text set to that value.
        if (videoDetail.getvideoHit().equals("")) {
            HitTextView.setVisibility(View.GONE);
            HitIconImageView.setVisibility(View.GONE);
        } else {
            HitTextView.setVisibility(View.VISIBLE);
            HitIconImageView.setVisibility(View.VISIBLE);
            HitTextView.setText(videoDetail.getvideoHit());
        }

        String mimeType = "text/html; charset=UTF-8";
        // The page is passed as it is, so a "#" in the styles or the description does not end it.
        String encoding = "UTF-8";

        // Wraps the description in a page whose li, span and p text is white at 14px. The
        // description is inserted unchanged, so for "<p>Hi</p>" the body is exactly that
        // paragraph.
        String html = "<html><head><style type=\"text/css\">li{" + "color: #FFFFFF;" + "font-size:" + 14 + "px; } " + "span {" + "color: " + "#FFFFFF" + ";" + "font-size:" + 14 + "px;" + "} " +
                "p {" + "color: #FFFFFF;" + "font-size:" + 14 + "px;}</style></head><body>" + videoDetail.getDesc() + "</body></html>";
        // No base URL and no history URL are given; links in the description are handled by
        // shouldOverrideUrlLoading below.
        webview.loadDataWithBaseURL(null, html, mimeType, encoding, null);
        // Transparent so the layout's background shows behind the white text.
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // The progress dialog is dismissed again when the page finishes, guarded because
                // the fragment may have detached by then.
                if(getActivity() != null) {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                }
            }

            // Every link in the description is sent to an external ACTION_VIEW activity and not
            // loaded inside the WebView, which is why true is returned. A link that no app opens
            // does nothing.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) { }
                return true;
            }

        });

        FacebookButtonImageView.setImageResource(R.drawable.facebook_beyaz);
        TwitterButtonImageView.setImageResource(R.drawable.twitter_beyaz);
        GoogleplusButtonImageView.setImageResource(R.drawable.gplus_beyaz);
        EmailButtonImageView.setImageResource(R.drawable.gplus_beyaz);
        HitIconImageView.setImageResource(R.drawable.view_icon_beyaz);

        // Adds the other-parts rows only after the header and description are set.
        addOtherParts();
    }

    /**
     * Called with any Context, so the player can request the next part without an instance. It
     * raises playIndex and opens that part only if the index is in range. With 3 parts and
     * playIndex 2, the index becomes 3, which is not below 3, so nothing opens.
     */
    public static void playNext(Context context)
    {
        playIndex++;

        // Also does nothing while no detail has loaded.
        if(videoDetail != null && playIndex < videoDetail.getOtherParts().size())
        {
            Util.OpenPlayer(context, new VideoItem("VIDEO", videoDetail.getOtherParts().get(playIndex).getSource(), NorlerexTVApplication.vast_url, PlayerType.VIDEO));

            if(!videoDetail.getOtherParts().get(playIndex).getoGezio().equals(""))
            {
                OGezioRequest.oGezioRequest(videoDetail.getOtherParts().get(playIndex).getoGezio());
            }
        }
    }

    /**
     * Inflates one row per pair of parts and appends it to OtherPartsLinearLayout without removing
     * existing children. With 5 parts, j takes 0, 2 and 4, giving three rows, and the last row
     * shows only its first tile.
     */
    private void addOtherParts() {

        for (int j = 0; j < videoDetail.getOtherParts().size(); j += 2) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and attached at the end of the loop via addView.
            View addView = layoutInflater.inflate(R.layout.row_manset, null);

            ImageView imageView1 = addView.findViewById(R.id.MansetImageView1);
            TextView subTitle1 = addView.findViewById(R.id.MansetSubTitleTextView1);
            TextView title1 = addView.findViewById(R.id.MansetTitleTextView1);

            ImageView imageView2 = addView.findViewById(R.id.MansetImageView2);
            TextView subTitle2 = addView.findViewById(R.id.MansetSubTitleTextView2);
            TextView title2 = addView.findViewById(R.id.MansetTitleTextView2);

            LinearLayout doubleSectionLinearLayout = addView.findViewById(R.id.DoubleSectionLinearLayout);
            RelativeLayout singleSectionRelativeLayout = addView.findViewById(R.id.SingleSectionRelativeLayout);

            RelativeLayout section1ButtonRelativeLayout = addView.findViewById(R.id.Section1ButtonRelativeLayout);
            RelativeLayout section2ButtonRelativeLayout = addView.findViewById(R.id.Section2ButtonRelativeLayout);
            // Both tiles and the two-tile layout are made visible and the single layout is hidden;
            // an odd last part hides tile 2 further down.
            section1ButtonRelativeLayout.setVisibility(View.VISIBLE);
            section2ButtonRelativeLayout.setVisibility(View.VISIBLE);

            doubleSectionLinearLayout.setVisibility(View.VISIBLE);
            singleSectionRelativeLayout.setVisibility(View.GONE);

            String Image1 = videoDetail.getOtherParts().get(j).getImage();
            Picasso.get()
                    .load(Image1)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView1);
            title1.setText(videoDetail.getOtherParts().get(j).getTitle());
            subTitle1.setVisibility(View.GONE);

            // Copied into a final local so the click listener can capture the index of this row's
            // first part.
            final int finalI = j;
            section1ButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recording the tapped index lets playNext continue from the part after it.
                    playIndex = finalI;
                    Util.OpenPlayer(getActivity(), new VideoItem("VIDEO", videoDetail.getOtherParts().get(finalI).getSource(), NorlerexTVApplication.vast_url, PlayerType.VIDEO));

                    if(!videoDetail.getOtherParts().get(playIndex).getoGezio().equals(""))
                    {
                        OGezioRequest.oGezioRequest(videoDetail.getOtherParts().get(playIndex).getoGezio());
                    }
                }
            });

            // Index of this row's second part, which exists only while it is below the list size.
            int k = j + 1;
            if(k < videoDetail.getOtherParts().size()) {
                Picasso.get()
                        .load(videoDetail.getOtherParts().get(k).getImage())
                        .placeholder(R.drawable.placeholder)
                        .into(imageView2);
                title2.setText(videoDetail.getOtherParts().get(k).getTitle());
                subTitle2.setVisibility(View.GONE);

                // The listener captures j, so it opens part j + 1.
                final int finalJ = j;
                section2ButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playIndex = finalJ + 1;
                        Util.OpenPlayer(getActivity(), new VideoItem("VIDEO", videoDetail.getOtherParts().get(finalJ + 1).getSource(), NorlerexTVApplication.vast_url, PlayerType.VIDEO));

                        if(!videoDetail.getOtherParts().get(playIndex).getoGezio().equals(""))
                        {
                            OGezioRequest.oGezioRequest(videoDetail.getOtherParts().get(playIndex).getoGezio());
                        }
                    }
                });
            } else {
                // Odd part count: the last row has no second part, so its tile is hidden and gets
                // no listener.
                section2ButtonRelativeLayout.setVisibility(View.GONE);
            }

            OtherPartsLinearLayout.addView(addView);
        }

    }

    /**
     * Stores into a static field shared by all instances.
     */
    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Back-press handler registered in onCreateView. It chooses where to go from fromPage and in
     * most branches unregisters itself from MainActivity.
     */
    @Override
    public void sendResponse() {
        if (fromPage.equals("ProgramPagerFragment")) {
            ProgramPagerFragment nextFrag = new ProgramPagerFragment();
            // Reopens the program pager at the page saved in ProgramPagerFragment.currentPage.
            nextFrag.setCurrentItem(ProgramPagerFragment.currentPage);
            ((MainActivity) getActivity()).setBackPressedListener(null);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_fragment, nextFrag);
            ft.commit();
        } else if (fromPage.equals("VideoNewsFragment")) {
            VideoNewsFragment videoNewsFragment = new VideoNewsFragment();
            ((MainActivity) getActivity()).changeFragment(videoNewsFragment);

            // The listener is cleared only when the new VideoNewsFragment's getFromPage returns
            // null; otherwise this fragment stays registered.
            if (videoNewsFragment.getFromPage() == null) {
                ((MainActivity) getActivity()).setBackPressedListener(null);
            }
        } else if (fromPage.equals("SearchFragment")) {
            SearchFragment searchFragment = new SearchFragment();
            ((MainActivity) getActivity()).changeFragment(searchFragment);
            ((MainActivity) getActivity()).setBackPressedListener(null);
        } else {
            ((MainActivity) getActivity()).setBackPressedListener(null);
            // For an empty or unrecognised fromPage, the activity's own back handling runs after
            // this fragment has unregistered.
            getActivity().onBackPressed();
        }
    }

    /**
     * Written to the static field that sendResponse reads, so it is shared by all instances.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
