// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad service is not rebuilt
// here. The listener of an ad view; its stand-in view only ever reports that loading failed.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The SDK defines this code on AdRequest, not on AdListener.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
        // nothing to do by default
    }

    public void onAdFailedToLoad(int errorCode) {
        // nothing to do by default
    }

    public void onAdClosed() {
        // nothing to do by default
    }

    public void onAdOpened() {
        // nothing to do by default
    }
}
