/*
 * Plays a video full screen: it hands the VideoItem extra to VideoDetailFragment1's static slot
 * and places its VideoFragment in the window's content view, with no layout of its own. onResume
 * records it as ActivityManager's current activity.
 */
package com.norlerex.haberturktv;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;

/**
 * The video player screen: hosts VideoDetailFragment1.VideoFragment for the item of its extra.
 */
public class VideoPlayerActivity extends FragmentActivity {

    public static final String EXTRA_VIDEO_ITEM = "videoItem";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, recreation included, so the fragment the system restores reads
        // the same item.
        VideoDetailFragment1.setVideoItem((VideoItem) getIntent().getSerializableExtra(EXTRA_VIDEO_ITEM));
        // On recreation the system restores the fragment itself, and adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new VideoDetailFragment1.VideoFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);
    }
}
