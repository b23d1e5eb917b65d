/*
 * Shows the first splash layout while an AdMob interstitial loads, then opens SplashActivity by
 * whichever path comes first: the ad loads, in which case SplashActivity opens and the ad shows
 * over it, and this screen finishes when the ad closes; the load fails, and it opens 3000 ms
 * later; or a 15000 ms timeout passes. The canNavigate flag makes sure only the first of these
 * paths navigates, because each one clears it.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kdm.app.world.messager2018messengerforallsocialapps.R;

public class SplashScreen extends AppCompatActivity {

    /**
     * Set true in loadInterstitial and cleared by whichever navigation happens first, so later
     * timers and callbacks do nothing.
     */
    boolean canNavigate = false;

    InterstitialAd interstitialAd;

    private void startSplash() {
        setContentView(R.layout.activity_first_splash);

        // Fallback that moves on after 15000 ms if no ad callback has navigated yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (canNavigate) {
                    openSplashActivityAndFinish();
                }
            }
        }, 15000);
        loadInterstitial();
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        canNavigate = true;

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


            @Override
            public void onAdFailedToLoad(int i) {
                // After a failed load it waits 3000 ms, then moves on unless a navigation has
                // already happened.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (canNavigate) {
                            openSplashActivityAndFinish();
                        }
                    }
                }, 3000);

            }

            @Override
            public void onAdLoaded() {
                // SplashActivity opens first, so it lies under the interstitial, and onAdClosed
                // removes this screen afterwards.
                if (interstitialAd.isLoaded()) {
                    if (canNavigate) {

                        openSplashActivity();

                        canNavigate = false;

                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                // This screen stays alive behind the ad until it is dismissed.
                finish();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Unlike openSplashActivityAndFinish, this does not finish, so the ad callback can close this
     * screen later.
     */
    private void openSplashActivity() {
        canNavigate = false;
        startActivity(new Intent(SplashScreen.this, SplashActivity.class));
    }

    private void openSplashActivityAndFinish() {

        // Clearing the flag before starting makes the pending 15000 ms and 3000 ms runnables skip
        // navigation.
        canNavigate = false;
        startActivity(new Intent(SplashScreen.this, SplashActivity.class));

        finish();
    }


    /**
     * The title and fullscreen settings are applied before startSplash sets the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startSplash();
    }
}
