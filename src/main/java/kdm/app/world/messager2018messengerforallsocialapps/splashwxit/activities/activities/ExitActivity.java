/*
 * Runs the exit screen: a yes/no prompt over a list of promoted apps, backed by an interstitial ad
 * and a native content ad. onCreate builds and requests both ads, binds the buttons and prepares
 * the grid layout. App items arrive either from a cached JSON preference or through
 * AppLinkManager's callback, and showAppList splits them into a top row and a lower grid. The Yes
 * path always ends at the thank-you dialog, either straight away or after the interstitial closes.
 * The dialog's exit link finishes the activity, and No restarts SplashActivity in a cleared task.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.messager2018messengerforallsocialapps.R;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.adapter.ExitAppAdapter;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.adapter.SplashAppAdapter;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.loader.AppLinkManager;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.model.AppItem;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.receiver.NetworkChangeReceiver;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppLinkManager.AppLinkListener {

    /**
     * Stays null until the native content ad loads; the thank-you dialog reads it at the moment it
     * opens and hides its ad block when it is still null.
     */
    public NativeContentAd contentAd;
    /**
     * A new receiver is made in every onResume and unregistered in onPause, so register and
     * unregister calls stay paired one-to-one.
     */
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout responseLayout;
    private RecyclerView appRecyclerView;
    private RecyclerView topRecyclerView;
    private SplashAppAdapter appAdapter;
    /**
     * Three-column layout for the lower grid, created in onCreate; it is attached only when the
     * grid adapter is first created.
     */
    private GridLayoutManager appLayoutManager;
    private GridLayoutManager topLayoutManager;
    /**
     * Adapter for the top row; it stays null until the first non-empty showAppList call creates
     * it.
     */
    private ExitAppAdapter adapter;
    private TextView yesButton;
    private TextView noButton;
    private InterstitialAd mInterstitialAd;
    private AppLinkManager appLinkManager;

    /**
     * Of the listener callbacks, only onAdClosed does any work; the others just call super.
     */
    private void createInterstitialAd(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing the interstitial opens the thank-you dialog with whatever
                        // contentAd holds by then, so the Yes path reaches the same dialog with or
                        // without the ad.
                        showThankYouDialog(ExitActivity.this, contentAd);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
    }

    /**
     * A null or empty list returns at once and leaves both lists as they were. For example, five
     * items put items 0 to 2 in a three-column top row and items 3 and 4 in the grid; two items
     * give a two-column top row and an empty grid.
     */
    private void showAppList(ArrayList<AppItem> appItems) {
        if (appItems != null && appItems.size() > 0) {

            // The first (up to) three items go to the top row, the rest to the grid below
            ArrayList<AppItem> topItems = new ArrayList<>();
            ArrayList<AppItem> simpleItems = new ArrayList<>();
            if (appItems.size() == 1)
                topItems.add(appItems.get(0));
            else if (appItems.size() == 2) {
                topItems.add(appItems.get(0));
                topItems.add(appItems.get(1));
            } else {
                topItems.add(appItems.get(0));
                topItems.add(appItems.get(1));
                topItems.add(appItems.get(2));
            }
            // Starting at index 3 means lists of three or fewer items give an empty grid list.
            for (int i = 3; i < appItems.size(); i++) {
                simpleItems.add(appItems.get(i));
            }

            if (adapter != null) {
                // The span count equals the number of top items, so one or two items fill the
                // whole row instead of leaving empty columns.
                topLayoutManager = topItems.size() == 1 ? new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
                        : topItems.size() == 2 ? new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) :
                        new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                topRecyclerView.setLayoutManager(topLayoutManager);
                adapter.replaceItems(topItems);
            } else {
                topLayoutManager = topItems.size() == 1 ? new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
                        : topItems.size() == 2 ? new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) :
                        new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                adapter = new ExitAppAdapter(this, topItems);
                topRecyclerView.setLayoutManager(topLayoutManager);
                topRecyclerView.setAdapter(adapter);
                // The grid adapter is only created on the first build, and it needs
                // appLayoutManager, which onCreate sets. The return skips the replaceItems call
                // because the new adapter already holds simpleItems.
                if (appAdapter == null) {
                    appAdapter = new SplashAppAdapter(this, simpleItems);
                    appRecyclerView.setLayoutManager(appLayoutManager);
                    appRecyclerView.setAdapter(appAdapter);
                    return;
                }
            }
            // Reached on every rebuild after the first, and on a first top-row build when the grid
            // adapter already exists.
            appAdapter.replaceItems(simpleItems);

        }
    }

    /**
     * The path chosen depends on isExit, and the flag is also passed to fetchAppLinks;
     * onAppLinksLoaded acts only when it comes back true.
     */
    private void loadAppLinks(boolean isExit) {
        if (isExit) {
            appLinkManager.fetchAppLinks(this, "/app_link/kdm_app_world_exit/", isExit);
        } else
            appLinkManager.fetchAppLinks(this, "/app_link/kdm_app_world_splash/", isExit);
    }

    /**
     * Only the content ad format is requested. A loaded ad is stored in contentAd, while a failure
     * is only logged, so contentAd keeps its previous value. Videos in the ad start with sound on.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                contentAd = ad;
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("h", "Failed to load native ad:: " + errorCode);
            }
        }).build().loadAd(new AdRequest.Builder().build());


    }

    private void bindViews() {
        appRecyclerView = (RecyclerView) findViewById(R.id.rvAppList);
        topRecyclerView = (RecyclerView) findViewById(R.id.rvAppList_top);
        yesButton = (TextView) findViewById(R.id.txtYes);
        yesButton.setOnClickListener(this);
        noButton = (TextView) findViewById(R.id.txtNo);
        noButton.setOnClickListener(this);
        responseLayout = (LinearLayout) findViewById(R.id.ll_response);
    }

    /**
     * Does nothing when the "exit_json" preference is empty. Non-empty link fields overwrite the
     * shared AppConfig values before "data" is read. If "data" is missing or not an array,
     * getJSONArray throws; the exception is caught and printed, and AppConfig.appItems and the
     * lists are left unchanged.
     */
    private void loadExitConfig() {

        String storedJsonStr = AppConfig.getPref(this, "exit_json");
        if (!TextUtils.isEmpty(storedJsonStr)) {
            try {
                JSONObject object = new JSONObject(storedJsonStr);

                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                    AppConfig.acLink = object.optString("ac_link");
                }
                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                    AppConfig.privacyLink = object.optString("privacy_link");
                }

                JSONArray appItems = object.getJSONArray("data");
                // An empty "data" array stores a fresh empty list, so AppConfig.appItems is not
                // null afterwards; showAppList then returns without touching the views.
                if (appItems.length() != 0) {
                    AppConfig.appItems = appLinkManager.parseAppItems(appItems);
                    showAppList(AppConfig.appItems);
                } else {
                    AppConfig.appItems = new ArrayList<AppItem>();
                    showAppList(AppConfig.appItems);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if createInterstitialAd has not run; onCreate calls it just before this.
     */
    private void requestInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(
                    new AdRequest.Builder().build());
        }
    }

    private void onYesClicked() {
        // If the interstitial has not finished loading, the dialog opens at once instead of
        // waiting for it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            showThankYouDialog(this, contentAd);

        }
    }

    /**
     * The ad block appears only when contentAd is non-null. With no ad, the view is hidden and the
     * light background is forced, whatever the theme.
     */
    public void showThankYouDialog(final Context context, NativeContentAd contentAd) {
        // The dialog can be cancelled, but the cancel listener is empty, so cancelling only closes
        // the dialog and the activity stays open.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_thankyou_dialog);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.findViewById(R.id.send_feedback).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                // Tries the Play Store app through the market scheme first, then retries with the
                // web store URL when no activity handles that intent.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        dialog.findViewById(R.id.exit_dialogtext).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity; RESULT_OK reaches whichever activity started this one for a result.
                dialog.dismiss();
                setResult(RESULT_OK);
                ExitActivity.this.finish();
            }
        });
        LinearLayout ll_bg = (LinearLayout) dialog.findViewById(R.id.ll_bg);
        // The background is picked by theme here, but the no-ad branch below sets the light shape
        // regardless of theme.
        if (AppConfig.isDarkTheme(context)) {
            ll_bg.setBackgroundResource(R.drawable.ad_shape_exit2);
        } else {
            ll_bg.setBackgroundResource(R.drawable.ad_shape_exit3);
        }
        NativeContentAdView adView = (NativeContentAdView) dialog.findViewById(R.id.ncavAd);
        if (contentAd != null) {
            adView.setVisibility(View.VISIBLE);
            // Each asset view is registered with the NativeContentAdView before it is filled, and
            // setNativeAd runs last, after all assets are bound.
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            adView.setLogoView(adView.findViewById(R.id.contentad_logo));
            adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(contentAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
            ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());

            // Only the first image is shown; an empty list leaves the image view as the layout
            // defines it.
            List<NativeAd.Image> images = contentAd.getImages();
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
            NativeAd.Image logoImage = contentAd.getLogo();

            if (logoImage == null) {
                // INVISIBLE rather than GONE keeps the logo's space, so the other assets stay in
                // place.
                adView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(contentAd);
        } else {
            adView.setVisibility(View.GONE);
            ll_bg.setBackgroundResource(R.drawable.ad_shape_exit3);
        }
        dialog.show();
    }

    @Override
    public void onAppLinksLoaded(ArrayList<AppItem> appItems, boolean fromExit) {
        if (fromExit) {
            // A null result becomes an empty list, so later AppConfig.appItems.size() calls in
            // checkNetworkAndLoad do not throw.
            AppConfig.appItems = appItems == null ? new ArrayList<AppItem>() : appItems;
            showAppList(AppConfig.appItems);
        }
    }

    public void checkNetworkAndLoad() {

        // In dark theme, a fetch of the exit links starts and any cached items are shown at once;
        // this branch needs AppConfig.appItems to be non-null. Light theme reads only the cached
        // exit JSON and makes no fetch here.
        if (AppConfig.isDarkTheme(this)) {
            loadAppLinks(true);
            if (AppConfig.appItems.size() > 0)
                showAppList(AppConfig.appItems);
            else
                loadAppLinks(true);
        } else {
            loadExitConfig();
        }
    }

    public void openPlayStore() {
        // Unlike the dialog's rate link, there is no web fallback: without a market handler the
        // user only sees a toast.
        Uri _uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent gotoStore = new Intent(Intent.ACTION_VIEW, _uri);
        try {
            startActivity(gotoStore);
        } catch (ActivityNotFoundException exc) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtYes) {
            onYesClicked();
        } else if (v.getId() == R.id.txtNo) {
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
            // SplashActivity becomes its only root; finish is still called for this instance.
            startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else if (v.getId() == R.id.llRateUs) {
            openPlayStore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_exit);
        // The interstitial is created and requested first so it has the most time to load before
        // the user taps Yes.
        createInterstitialAd(this);
        requestInterstitialAd();
        appLinkManager = new AppLinkManager();

        // showAppList reads the recycler views found here, so these views must be bound before any
        // list arrives.
        bindViews();

        loadNativeAd();

        // Must exist before the first showAppList call, which attaches it to the grid.
        appLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume; the receiver is made there, so each pause
        // unregisters that same instance.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver gets this activity, the same object whose public checkNetworkAndLoad
        // selects how app items are loaded.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
