/*
 * Loads one gallery and shows its pictures in a ViewPager, one page each. onCreate sets the
 * listener before it starts the request. The request address is the GalleryURL extra with the
 * GalleryId extra appended. onResume records this screen as ActivityManager's current activity.
 */
package com.norlerex.haberturktv;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.norlerex.haberturktv.adapter.GaleryPagerAdapter;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.request.GalleryRequest;

/**
 * Shows a gallery, one picture a page; the extras name the gallery's address and id.
 */
public class GalleryActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        final ViewPager viewPager = findViewById(R.id.GalleryViewPager);

        GalleryRequest request = new GalleryRequest();
        // A null list leaves the pager without an adapter, so the screen stays empty instead of
        // failing.
        request.setSendGalleryListener(pictures -> {
            if (pictures != null) {
                viewPager.setAdapter(new GaleryPagerAdapter(getSupportFragmentManager(), pictures));
            }
        });
        // The listener is already set here, so even a reply that comes back at once reaches it.
        request.GalleryRequest(getIntent().getStringExtra("GalleryURL") + getIntent().getStringExtra("GalleryId"), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);
    }
}
