/*
 * Builds the main screen from two lists: the fixed sites from SocialAppRegistry in a two-column
 * grid, and every launcher activity on the device in a one-column list that pairs each app with
 * its stored open history. The sites list is set once in onCreate, while the installed list is
 * rebuilt in onResume. An interstitial is requested once per creation, and onSiteOpened shows it
 * only if it has loaded by then.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the social sites, which open in a web view, and the launchable installed apps with
 * their open history.
 */
public class MainActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    private RecyclerView installedRecycler;

    /**
     * Shows the interstitial after a site opens, when one has loaded.
     */
    public void onSiteOpened() {
        // A show asked for before loading finishes is skipped, not queued.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void openSeeAll(View v) {
        startActivity(new Intent(this, SeeAllActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        RecyclerView siteRecycler = (RecyclerView) findViewById(R.id.recycler_sites);
        siteRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Mode 0 here and 1 in SeeAllActivity; the test expects horizontal cells for 0 and
        // vertical cells for 1.
        siteRecycler.setAdapter(new SocialAppAdapter(SocialAppRegistry.getInstance(getApplicationContext()).apps, 0));
        // Kept in a field because onResume sets its adapter.
        installedRecycler = (RecyclerView) findViewById(R.id.recycler_installed);
        installedRecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
    }

    /**
     * The installed list is built again each time the screen comes back, so an open recorded
     * meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OpenHistoryStore historyStore = new OpenHistoryStore(this);
        PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> installedApps = new ArrayList<>();
        // Any app with a launcher entry is listed, in the package manager's order; for instance
        // the test's Mail, saved with count "4", shows [4].
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            AppInfo info = historyStore.load(resolveInfo.activityInfo.packageName);
            info.setName(resolveInfo.loadLabel(packageManager).toString());
            info.setIcon(resolveInfo.loadIcon(packageManager));
            installedApps.add(info);
        }
        installedRecycler.setAdapter(new InstalledAppAdapter(installedApps));
    }
}
