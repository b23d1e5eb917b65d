/*
 * Runs the app-promotion screen: a 3-column grid of promoted apps, a Facebook native ad, an AdMob
 * interstitial, and a start button that opens SplashActivity2. onCreate creates and requests the
 * interstitial, creates both loaders, binds the views and builds the grid layout manager.
 * startSplashFlow chooses between network fetches and parsing cached JSON from preferences.
 * Fetched results come back through onAppLinksLoaded and onAdListLoaded, which keep the lists in
 * static fields of AppConfig and NativeAdLoader that other screens can read. When SplashActivity2
 * returns RESULT_OK for request 1010, this screen finishes.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.messager2018messengerforallsocialapps.R;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.adapter.SplashAppAdapter;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.FetchTokenTask;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.model.AppItem;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.loader.AdListLoader;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.loader.AppLinkManager;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads.AdItem;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads.NativeAdLoader;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.receiver.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the loader callbacks so that AppLinkManager and AdListLoader deliver their results
 * straight to this activity.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AppLinkManager.AppLinkListener, AdListLoader.AdListListener {


    /*FB Ad*/
    private NativeAd nativeAd;
    /**
     * Holds the inflated ad view; each successful native load clears it and adds a new one.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    /**
     * Created and first requested in onCreate, and requested again after every close so the next
     * start-button tap can show an ad.
     */
    private InterstitialAd interstitialAd;

    private NestedScrollView scrollView;
    private RecyclerView appRecycler;
    private SplashAppAdapter appAdapter;
    /**
     * Built at the end of onCreate and attached only when showAppList creates the adapter, so
     * showAppList must not run before onCreate has finished.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayout startButton;
    /**
     * Fetches app lists by folder; results return through onAppLinksLoaded together with the
     * fromExit flag that was passed in.
     */
    private AppLinkManager appListLoader;
    private NetworkChangeReceiver networkReceiver;
    private AdListLoader adListLoader;
    /**
     * Hidden when a fetched splash list is non-null but empty, and shown otherwise.
     */
    private LinearLayout responseContainer;

    /**
     * Only builds the ad and its listener; nothing loads until requestInterstitialAd runs.
     */
    private void createInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Loads the next ad as soon as the shown one is dismissed, so a later
                // showInterstitialIfReady has something to show.
                requestInterstitialAd();

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * The exit list and the splash list live in separate folders; the flag both picks the folder
     * and is echoed back to onAppLinksLoaded, which stores each list separately.
     */
    private void loadAppLinks(boolean fromExit) {
        String folderName;
        if (fromExit)
            folderName = "/app_link/kdm_app_world_exit/";
        else
            folderName = "/app_link/kdm_app_world_splash/";
        appListLoader.fetchAppLinks(this, folderName, fromExit);

    }

    /**
     * The first call creates the adapter and attaches the grid manager; later calls reuse that
     * adapter and only swap its items, so the grid is never attached twice.
     */
    private void showAppList(ArrayList<AppItem> appItems) {
        appRecycler.setVisibility(View.VISIBLE);
        if (appAdapter == null) {
            appAdapter = new SplashAppAdapter(this, appItems);
            appRecycler.setLayoutManager(gridLayoutManager);
            appRecycler.setAdapter(appAdapter);
        } else {
            appAdapter.replaceItems(appItems);
        }
    }

    /**
     * Null check covers calls made before createInterstitialAd has run.
     */
    private void requestInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows nothing if the ad has not finished loading; it neither waits nor retries.
     */
    private void showInterstitialIfReady() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void bindViews() {
        appRecycler = (RecyclerView) findViewById(R.id.recycler_all_apps);
        appRecycler.setFocusable(false);
        startButton = (LinearLayout) findViewById(R.id.ll_start);
        // The start button's clicks go to onClick, which handles the ll_start id.
        startButton.setOnClickListener(this);
        responseContainer = (LinearLayout) findViewById(R.id.ll_response);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

    }

    private void loadAdLinks() {
        adListLoader.fetchAdList(this, AppConfig.adsUrl);
    }

    /**
     * The token is fetched only while no "token" preference exists, so it is requested at most
     * once per missing value.
     */
    private void fetchToken() {
        if (!AppConfig.hasPref(SplashActivity.this, "token")) {
            new FetchTokenTask(SplashActivity.this).execute(getResources().getString(R.string.app_name));
        }
    }

    /**
     * Offline path: rebuilds the links and the app list from the "splash_json" preference. An
     * empty or missing preference does nothing.
     */
    private void parseSplashJson() {
        String splashJson = AppConfig.getPref(SplashActivity.this, "splash_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject jObj = new JSONObject(splashJson);

                // optString returns an empty string, not null, for a missing key, so the empty
                // check is what keeps an earlier acLink from being overwritten with nothing.
                if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                    AppConfig.acLink = jObj.optString("ac_link");
                }

                if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                    AppConfig.privacyLink = jObj.optString("privacy_link");

                }

                // getJSONArray throws when "data" is missing; the links set above are kept, but
                // the list is not shown.
                JSONArray array = jObj.getJSONArray("data");
                if (array.length() != 0) {
                    AppConfig.appItems = appListLoader.parseAppItems(array);
                } else {
                    AppConfig.appItems = new ArrayList<AppItem>();
                }
                showAppList(AppConfig.appItems);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null list becomes an empty list, so the AppConfig fields are never null after this runs.
     * Exit lists are only stored; splash lists are also shown. Example: a null splash list stores
     * an empty list and leaves responseContainer VISIBLE, while a non-null empty list hides it.
     */
    @Override
    public void onAppLinksLoaded(ArrayList<AppItem> appItems, boolean fromExit) {
        if (fromExit) {
            if (appItems == null) {
                AppConfig.exitAppItems = new ArrayList<>();
            } else {
                AppConfig.exitAppItems = appItems;
            }
        } else {
            if (appItems == null) {
                AppConfig.appItems = new ArrayList<>();
            } else {
                AppConfig.appItems = appItems;
            }
            showAppList(AppConfig.appItems);
            if (appItems != null && appItems.size() == 0) {
                responseContainer.setVisibility(View.GONE);
            } else {
                responseContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null or empty result becomes a fresh empty list, so NativeAdLoader.adItems is non-null
     * afterwards.
     */
    @Override
    public void onAdListLoaded(ArrayList<AdItem> adItems) {
        if (adItems == null || adItems.size() <= 0) {
            NativeAdLoader.adItems = new ArrayList<>();
        } else {
            NativeAdLoader.adItems = adItems;
        }

    }

    /**
     * Each call replaces the field with a new NativeAd. Only a successful load changes the
     * container; errors, clicks and impressions are ignored.
     */
    public void loadNativeAd() {

        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                // Inflated with attachToRoot false so it takes the container's layout params, then
                // added by hand after the old view has been cleared.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(nativeAdView);

                ImageView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
                // The AdChoices icon goes into a slot inside the freshly inflated ad view, so it
                // is not duplicated across reloads.
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(SplashActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole container, but only the title and the call-to-action button
                // count as clickable.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {


            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });

        nativeAd.loadAd();
    }


    /**
     * Online: requests the token, the splash app links, the native ad and the ad list. Offline:
     * falls back to parseSplashJson.
     */
    public void startSplashFlow() {

        if (AppConfig.isOnline(SplashActivity.this)) {

            fetchToken();

            loadAppLinks(false);

            loadNativeAd();

            loadAdLinks();

            // A list kept from an earlier fetch is shown at once; an empty one is requested again.
            if (AppConfig.appItems.size() > 0) {
                showAppList(AppConfig.appItems);
            } else {
                loadAppLinks(false);
            }

            // The exit list is fetched only while it is empty; onAppLinksLoaded stores it without
            // showing it.
            if (AppConfig.exitAppItems.size() <= 0) {
                loadAppLinks(true);
            }
        } else {
            parseSplashJson();
        }

    }

    /**
     * Handles only RESULT_OK for request 1010, which comes from the start button. The screen
     * finishes either way, and it passes RESULT_OK on only when the data carries isExit true.
     * Without data, it finishes with no result of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1010) {
                if (data != null) {
                    boolean isExit = data.getBooleanExtra("isExit", false);

                    if (isExit) {
                        setResult(RESULT_OK);
                    }
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_start:
                // The ad is shown after the next screen has been started, so a loaded interstitial
                // appears on top of SplashActivity2.
                startActivityForResult(new Intent(this, SplashActivity2.class), 1010);
                showInterstitialIfReady();
                break;
        }

    }

    /**
     * The interstitial is created before it is requested, and the loaders exist before
     * startSplashFlow can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_splash);

        createInterstitialAd(SplashActivity.this);
        requestInterstitialAd();

        appListLoader = new AppLinkManager();

        adListLoader = new AdListLoader();

        bindViews();

        scrollView = (NestedScrollView) findViewById(R.id.scroll_app_ad);
        // Three columns, vertical scrolling, not reversed.
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume registers a new receiver.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is handed this activity.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


}
