// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the callbacks of an
// ad; no ad ever loads, so only onError is called.
package com.facebook.ads;

public interface AdListener {

    /** onAdLoaded */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    /** onAdClicked */
    void b(Ad ad);

    /** onLoggingImpression */
    void c(Ad ad);
}
