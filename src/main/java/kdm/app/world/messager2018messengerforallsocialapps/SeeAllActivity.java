/*
 * Shows all sites from SocialAppRegistry in a three-column grid with adapter mode 1. It requests
 * an interstitial on creation, which onSiteOpened shows only once it has loaded.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Every supported site in a grid; a tapped site opens in a web view.
 */
public class SeeAllActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    /**
     * Shows the interstitial after a site opens, when one has loaded.
     */
    public void onSiteOpened() {
        // If the ad has not loaded yet, nothing is shown and the call is not remembered.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // One ad request per creation of the screen.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        RecyclerView siteRecycler = (RecyclerView) findViewById(R.id.recycler_sites);
        // Three columns, against two on the main screen.
        siteRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        siteRecycler.setAdapter(new SocialAppAdapter(SocialAppRegistry.getInstance(getApplicationContext()).apps, 1));
    }
}
