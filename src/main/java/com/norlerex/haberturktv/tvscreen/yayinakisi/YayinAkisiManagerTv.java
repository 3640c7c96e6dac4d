/*
 * Holds a shared reference to the registered TV schedule page for callers that embed it or need
 * the current program name. Unlike the radio manager, getYayinAkisiView returns null when no page
 * is set, so callers must check for null.
 */
package com.norlerex.haberturktv.tvscreen.yayinakisi;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

public class YayinAkisiManagerTv {

    private static YayinAkisiManagerTv instance;
    private PageYayinAkisiTv pageYayinAkisi;

    public YayinAkisiManagerTv() {
        // Any new construction overwrites the shared instance, so the page must be registered on
        // the object that getInstance returns.
        instance = this;
    }

    public void setPageYayinAkisi(PageYayinAkisiTv pageYayinAkisi) {
        this.pageYayinAkisi = pageYayinAkisi;
    }

    public static YayinAkisiManagerTv getInstance() {
        if (instance==null) {
            instance = new YayinAkisiManagerTv();
        }
        return instance;
    }

    public PageYayinAkisiTv getYayinAkisiView(Context context) {
        if (pageYayinAkisi==null) {
            return null;
        } else {
            // Removes the page from its previous parent so it can be added to a new one without an
            // exception. checkData then retries the load if no schedule has arrived.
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
