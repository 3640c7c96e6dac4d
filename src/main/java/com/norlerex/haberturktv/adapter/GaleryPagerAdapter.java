/*
 * Supplies a ViewPager with one GalleryPage fragment per picture. The constructor builds all
 * fragments up front and hands each one its picture through the fragment's picture field. getItem
 * then returns them by index.
 */
package com.norlerex.haberturktv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norlerex.haberturktv.model.STPicture;
import com.norlerex.haberturktv.page.GalleryPage;

import java.util.ArrayList;

public class GaleryPagerAdapter extends FragmentPagerAdapter {

    ArrayList<STPicture> stPictures = new ArrayList<>();
    GalleryPage[] fragments;

    public GaleryPagerAdapter(FragmentManager fm, ArrayList<STPicture> stPictures) {
        super(fm);
        this.stPictures = stPictures;
        // The array has one slot per picture, so valid page indexes run from 0 to size - 1.
        fragments = new GalleryPage[stPictures.size()];

        for (int i = 0; i < this.stPictures.size(); i++) {
            fragments[i] = new GalleryPage();
            fragments[i].picture = this.stPictures.get(i);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the same prebuilt fragment for an index instead of creating a new one. The index
        // must be below getCount.
        return fragments[i];
    }

    @Override
    public int getCount() {
        return stPictures != null ? stPictures.size() : 0;
    }

}
