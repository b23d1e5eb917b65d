// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the callbacks of an
// ad; no ad ever loads, so only onError is called.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
