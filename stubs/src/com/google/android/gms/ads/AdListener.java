// Stand-in for the AdMob SDK (an ad service, not rebuilt): the callbacks of an ad; no ad ever
// loads, so only onAdFailedToLoad is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
