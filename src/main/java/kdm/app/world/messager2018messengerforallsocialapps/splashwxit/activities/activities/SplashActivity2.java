/*
 * Runs the main menu screen reached from SplashActivity: an animated ad image, plus buttons for an
 * interstitial, rating, opening MainActivity, the privacy page, an account link and sharing. Two
 * interstitials run side by side. The AdMob one is requested in onCreate and again after each
 * close; the Facebook one is requested on every onResume. Each is shown only once it has loaded. A
 * Handler runs refreshAdsTask every 3000 ms from onCreate until onDestroy, and each run builds a
 * new NativeAdLoader whose view replaces the placeholder's content. Back opens ExitActivity; a
 * RESULT_OK there finishes this screen and passes RESULT_OK up to SplashActivity.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kdm.app.world.messager2018messengerforallsocialapps.MainActivity;
import kdm.app.world.messager2018messengerforallsocialapps.R;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.loader.AdListLoader;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads.AdItem;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads.NativeAdLoader;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.receiver.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity2 extends Activity implements View.OnClickListener {

    private AppConfig prefsStore;

    private ImageView splashImage;

    private AdListLoader adListLoader;
    private NetworkChangeReceiver networkReceiver;

    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;


    /* Refresh Adds Code*/

    Handler handler = new Handler();

    /**
     * Reloads native ads every 3000 ms by reposting itself, until onDestroy removes the callback.
     */
    Runnable refreshAdsTask = new Runnable() {
        public void run() {
            Log.e("adload 3", " ");
            loadNativeAds();

            // Reposting itself keeps the cycle going; only the removeCallbacks call in onDestroy
            // stops it.
            handler.postDelayed(refreshAdsTask, 3000);

        }
    };

    /**
     * Set by shareImage to a FileProvider URI or a file URI, depending on the API level.
     */
    Uri shareUri;

    /**
     * Always loads once. When offline, it first reloads the cached ad list into NativeAdLoader and
     * then loads again.
     */
    public void refreshAds() {
        loadNativeAds();
        if (!AppConfig.isOnline(SplashActivity2.this)) {
            loadAdsJson();
            loadNativeAds();
        }
    }

    /**
     * Only builds the ad and its listener; requestAdMobInterstitial does the loading.
     */
    private void createAdMobInterstitial(Context context) {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));

        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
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

                // Loads a fresh ad after each dismissal, so the iv_ad button can show another one.
                requestAdMobInterstitial();

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Adds the permission to the list whenever it is missing, and returns false only when it is
     * missing and no rationale should be shown. Example: on API 23, with WRITE denied and no
     * rationale, it adds WRITE and returns false. Below API 23 it always returns true and leaves
     * the list unchanged.
     */
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Check for permission
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Add the permission
                permissionsList.add(permission);
                // No rationale to show for this permission
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Every listener callback is empty; loading happens in onResume through requestFbInterstitial,
     * and showing happens in showFbIfReady.
     */
    private void createFbInterstitial(Context context) {
        fbInterstitial = new com.facebook.ads.InterstitialAd(SplashActivity2.this, context.getResources().getString(R.string.fb_int));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }
        });
    }

    /**
     * Reads the cached "ads_json" preference. Items are replaced only when "status" is true and
     * "data" is non-empty, so an empty array leaves NativeAdLoader.adItems as it was.
     */
    private void loadAdsJson() {
        String jsonString = AppConfig.getPref(SplashActivity2.this, "ads_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jObj = new JSONObject(jsonString);
                // getBoolean throws when "status" is missing or not a boolean; the catch below
                // then leaves the ad list unchanged.
                boolean status = jObj.getBoolean("status");
                if (status) {
                    JSONArray array = jObj.getJSONArray("data");
                    if (array.length() != 0) {

                        ArrayList<AdItem> adItems = adListLoader.parseAdItems(array);

                        if (adItems == null) {
                            NativeAdLoader.adItems = new ArrayList<>();
                        } else {
                            NativeAdLoader.adItems = adItems;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates its own loader, so a refresh every 3000 ms means a new loader each time.
     * On success the placeholder shows the new view; on failure the error is only logged and the
     * previous ad stays.
     */
    private void loadNativeAds() {
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(this);
        nativeAdLoader.setListener(new NativeAdLoader.NativeAdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("adload finish", " ");
                FrameLayout flAdPlaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                PercentRelativeLayout ctaView = (PercentRelativeLayout)
                        getLayoutInflater().inflate(R.layout.ad_publisher_native, null);
                nativeAdLoader.registerImage((ImageView) ctaView.findViewById(R.id.contentad_image));
                nativeAdLoader.registerCta(ctaView.findViewById(R.id.contentad_call_to_action));
                // Clearing first keeps only the newest ad; otherwise each refresh would stack
                // another view.
                flAdPlaceHolder.removeAllViews();
                flAdPlaceHolder.addView(ctaView);
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                Log.e("adload error", " "+s);
            }
        });
        nativeAdLoader.loadAds();
    }

    /**
     * Writes the banner into the external cache as image.png and shares it with the store link.
     * An I/O failure, such as a missing cache directory, shows a toast and shares nothing.
     */
    private void shareImage() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.banner);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // Always the same file name in the external cache directory, so each share overwrites the
        // previous image.
        File file = new File(getExternalCacheDir() + "/image.png");


        try {
            FileOutputStream fout = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100 here.
            icon.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to share the image", Toast.LENGTH_LONG).show();
            return;
        }

        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +
                getPackageName());

        // On API 23 and up the file is exposed through the app's FileProvider authority; below
        // that a plain file URI is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(SplashActivity2.this, "kdm.app.world.messager2018messengerforallsocialapps.provider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }

        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Collects whichever storage permissions are missing and requests them under code 124, which
     * onRequestPermissionsResult handles. It requests nothing when both are already granted.
     */
    private void requestStoragePermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Marshmallow+
            List<String> permissionsNeeded = new ArrayList<String>();

            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermissionIfMissing(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!addPermissionIfMissing(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        124);
                return;
            }
        }
    }

    /**
     * Requests an AdMob ad. The ad is shown later through showAdMobIfReady.
     */
    private void requestAdMobInterstitial() {
        if (adMobInterstitial != null) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdMobIfReady() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    private void requestFbInterstitial() {
        if (fbInterstitial != null) {
            fbInterstitial.loadAd();
        }
    }

    /**
     * Opens the store page through a market URI; if no app can handle it, only a toast is shown.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing until the Facebook ad has finished loading.
     */
    public void showFbIfReady() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }

    /**
     * Only RESULT_OK results are handled. Code 3 just finishes. Code 1010 comes from ExitActivity
     * through onBackPressed, and it passes RESULT_OK on, which makes SplashActivity finish as
     * well. Other codes, including 111 from the create button, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    finish();
                    break;
                case 1010:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; ExitActivity decides, and its answer returns as
        // request 1010.
        startActivityForResult(new Intent(this, ExitActivity.class), 1010);
    }

    /**
     * Dispatches on the id of the tapped view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                showAdMobIfReady();
                break;

            case R.id.iv_rate:
                rateApp();
                break;

            case R.id.iv_create:
                Intent intent = new Intent(SplashActivity2.this, MainActivity.class);
                startActivityForResult(intent, 111);
                // MainActivity is started first, and a loaded Facebook ad then shows on top of it.
                showFbIfReady();
                break;

            case R.id.iv_privacy:
                // Opening the page needs both a connection and a non-null privacyLink; otherwise
                // the same toast is shown in both cases.
                if (AppConfig.isOnline(SplashActivity2.this)) {
                    if (AppConfig.privacyLink != null)
                        startActivity(new Intent(SplashActivity2.this, WebActivity.class));
                    else {
                        Toast.makeText(SplashActivity2.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SplashActivity2.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_mywok:
                try {
                    // Opens whatever acLink holds. Only the case where no app can handle the link
                    // is caught.
                    Uri uri = Uri.parse(AppConfig.acLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_share:
                shareImage();
                break;
        }
    }

    /**
     * Both permissions start as granted in the map, so one left out of the result arrays counts as
     * granted. Example: if only WRITE was requested and it was denied, WRITE becomes -1, and the
     * screen shows a toast and finishes. Any other request code goes to super.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with both permissions
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // Permission Denied
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();

                        finish();
                    }
                }
            }
            // Ends case 124 so it does not fall into default.
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The window feature and fullscreen flags are set before setContentView, as Android requires
     * for requestWindowFeature.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ad_activity_splash2);

        createAdMobInterstitial(SplashActivity2.this);
        requestAdMobInterstitial();

        createFbInterstitial(SplashActivity2.this);

        // Read only by AppConfig's own getInstance here.
        prefsStore = AppConfig.getInstance(SplashActivity2.this);


        adListLoader = new AdListLoader();

        // Permissions are requested only on API 23 and up, where runtime permissions exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

        // The first refresh runs 3000 ms after creation and then repeats every 3000 ms.
        handler.postDelayed(refreshAdsTask, 3000);
        splashImage = (ImageView) findViewById(R.id.iv_ad);
        // The cast requires the iv_ad view's background to be an AnimationDrawable; starting it
        // plays the frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) splashImage.getBackground();
        animationDrawable.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting refresh so it does not keep running after the activity is gone.
        handler.removeCallbacks(refreshAdsTask);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so returning from MainActivity prepares the next Facebook ad.
        requestFbInterstitial();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
