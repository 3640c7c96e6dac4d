// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad service is not rebuilt
// here. The banner view serves no ad: every load tells the listener that it failed with no fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class PublisherAdView extends View {

    private AdListener adListener;

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        if (adListener != null) {
            // Fails during the call; the SDK reports load results later, asynchronously.
            adListener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
        }
    }

    public void resume() {
        // no ad is shown, so there is nothing to resume
    }

    public void pause() {
        // no ad is shown, so there is nothing to pause
    }

    public void destroy() {
        adListener = null;
    }
}
