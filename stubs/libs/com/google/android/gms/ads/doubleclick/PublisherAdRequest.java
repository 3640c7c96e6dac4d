// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad service is not rebuilt
// here. An ad request carries no targeting.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
