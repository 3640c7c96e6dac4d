/*
 * Holds a shared reference to the registered radio schedule page so other screens can get the page
 * view or the name of the program now on air. Before a page is registered, getYayinAkisiView
 * returns an empty placeholder View and getPlayingProgramName returns an empty string.
 */
package com.norlerex.haberturktv.tvscreen.yayinakisi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class YayinAkisiManagerRadio {

    private static YayinAkisiManagerRadio instance;
    private PageYayinAkisiRadio pageYayinAkisi;

    public YayinAkisiManagerRadio() {
        // Each construction replaces the shared instance, so a page registered on an earlier
        // object can no longer be reached through getInstance.
        instance = this;
    }

    public void setPageYayinAkisi(PageYayinAkisiRadio pageYayinAkisi) {
        this.pageYayinAkisi = pageYayinAkisi;
    }

    public static YayinAkisiManagerRadio getInstance() {
        if (instance==null) {
            instance = new YayinAkisiManagerRadio();
        }
        return instance;
    }

    public View getYayinAkisiView(Context context) {
        if (pageYayinAkisi==null) {
            return new View(context);
        } else {
            // A view can have only one parent, so the page is detached from where it was last
            // shown before the caller adds it elsewhere.
            ViewParent mParent = pageYayinAkisi.getParent();
            if (mParent != null) {
                ((ViewGroup)mParent).removeView(pageYayinAkisi);
            }
            pageYayinAkisi.checkData();
            return pageYayinAkisi;
        }
    }

    public String getPlayingProgramName() {
        if (pageYayinAkisi==null) {
            return "";
        } else {
            return pageYayinAkisi.getPlayingProgramName();
        }
    }

}
