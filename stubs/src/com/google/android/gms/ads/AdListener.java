// Stand-in for the AdMob SDK (an ad service, not rebuilt): the callbacks of an ad; no ad ever
// loads, so only onAdFailedToLoad is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
