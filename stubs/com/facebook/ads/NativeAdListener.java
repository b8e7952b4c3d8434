// Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which is not served here.
// There is no ad network on this host: no ad ever loads and none is shown.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
