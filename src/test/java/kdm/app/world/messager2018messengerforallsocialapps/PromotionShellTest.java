package kdm.app.world.messager2018messengerforallsocialapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.ExitActivity;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.SplashActivity;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.SplashActivity2;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.SplashScreen;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.WebActivity;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.adapter.ExitAppAdapter;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads.NativeAdLoader;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;
import promotion.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionShellTest {

    /**
     * Store details prefix that apps() appends each name to unchanged, so apps("One") gives the
     * url STORE + "One".
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; write() puts the
     * server's files here.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Preferences and connectivity set on this application are what the launched screens read, so
     * tests set them before launching.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by serve(); tearDown stops whichever server is current.
     */
    private PromotionServer server;
    private Host host;

    @Before
    public void setUp() throws IOException {
        // These static fields can keep values from an earlier test, so each is reset here.
        // Assertions such as exitAppItems having exactly 5 entries, or privacyLink coming only
        // from the cache, depend on starting empty.
        AppConfig.appItems = new ArrayList<>();
        AppConfig.exitAppItems = new ArrayList<>();
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        NativeAdLoader.adItems = new ArrayList<>();
        // Every test starts on stubs/data; a test that wants other content calls serve again
        // before its first launch.
        serve(new File("stubs/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stops any running server first, so only one serves at a time, and binds a new Host to the
     * new server.
     */
    private void serve(File folder) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new PromotionServer(folder);
        host = new Host(server);
    }

    /** Writes a file of the promotion server's folder and returns the folder. */
    private File write(String path, String body) throws IOException {
        File file = new File(temp.getRoot(), path);
        // Creates nested folders such as app_link/kdm_app_world_splash. The root is returned so
        // that serve(write(...)) serves it. A later write to a folder already being served changes
        // what the next request gets, because PromotionServer reads the file on each request.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes());
        return temp.getRoot();
    }

    /**
     * Builds the list JSON that the screens read: a privacy_link and a data array of name, icon
     * and url objects. A comma is written only before a second or later entry, so apps("A", "B")
     * gives [{A...},{B...}] and apps() gives an empty array. Names are inserted unescaped and must
     * not contain a quote or backslash.
     */
    private static String apps(String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            data.append(data.length() == 0 ? "" : ",").append("{\"name\": \"").append(name).append("\", \"icon\": \"i\", \"url\": \"").append(STORE).append(name).append("\"}");
        }
        return "{\"privacy_link\": \"https://example.com/privacy\", \"data\": [" + data + "]}";
    }

    /**
     * Only clears the active network in the shadow, sending no broadcast. It returns the old
     * NetworkInfo so a test can restore it.
     */
    private NetworkInfo goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return network;
    }

    /**
     * Receivers registered for CONNECTIVITY_ACTION react to this broadcast; the 500 ms run is the
     * same time other tests give a fetch to answer.
     */
    private void changeConnectivity() {
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(500);
    }

    /**
     * Counts the row layouts a RecyclerView holds. With a span of 3, 5 items give 2 rows.
     */
    private int rows(Activity activity, int recyclerId) {
        return ((ViewGroup) activity.findViewById(recyclerId)).getChildCount();
    }

    /**
     * Counts the cells of the first row, so 5 items with a span of 3 give 3. It throws if the list
     * has no rows.
     */
    private int columns(Activity activity, int recyclerId) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(recyclerId)).getChildAt(0)).getChildCount();
    }

    @Test
    public void launchOpensTheStartScreenThreeSecondsAfterTheAdFails() {
        Activity splash = host.launch(SplashScreen.class);
        host.run(2800);
        assertTrue(host.front() instanceof SplashScreen);
        host.run(400);
        assertTrue(host.front() instanceof SplashActivity);
        assertTrue(splash.isDestroyed());
    }

    @Test
    public void startScreenShowsThePromotedAppsAndFetchesWhatTheOtherScreensNeed() {
        Activity activity = host.launch(SplashActivity.class);
        host.run(1000);
        assertEquals(2, rows(activity, R.id.recycler_all_apps));
        assertEquals(3, columns(activity, R.id.recycler_all_apps));
        assertTrue(host.describe().contains("[Photo Editor] [Video Player] [Music Player] [Flashlight]"));
        assertEquals("https://play.google.com/store/search?q=messenger&c=apps", AppConfig.acLink);
        assertEquals(server.url() + "/privacy.html", AppConfig.privacyLink);
        assertTrue(AppConfig.getPref(activity, "splash_json").contains("Flashlight"));
        assertTrue(AppConfig.getPref(activity, "exit_json").contains("QR Scanner"));
        assertEquals(5, AppConfig.exitAppItems.size());
        assertEquals(1, NativeAdLoader.adItems.size());
        assertEquals("stand-in-token-1", AppConfig.getPref(activity, "token"));

        host.tap("Flashlight");
        assertEquals(STORE + "flashlight", host.opened.get(0).getDataString());
        // From here Robolectric throws when no activity resolves an intent, as on a device without
        // Play, so the second tap must end in the toast.
        shadowOf(app).checkActivities(true);
        host.tap("Flashlight");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheStartScreenRebuildsTheGridFromTheCache() {
        AppConfig.setPref(app, "splash_json", apps("Cached"));
        NetworkInfo network = goOffline();
        SplashActivity activity = (SplashActivity) host.launch(SplashActivity.class);
        assertTrue(host.describe().contains("[Cached] [Start]"));
        assertEquals("https://example.com/privacy", AppConfig.privacyLink);

        // Back online, the cached grid stays until the fetch answers.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        activity.startSplashFlow();
        assertTrue(host.describe().contains("[Cached] [Start]"));
        host.run(500);
        assertTrue(host.describe().contains("[Photo Editor] [Video Player] [Music Player] [Flashlight]"));
    }

    @Test
    public void anEmptyListHidesTheResponseAreaAndAFailedFetchShowsIt() throws IOException {
        serve(write("app_link/kdm_app_world_splash/index.json", apps()));
        Activity activity = host.launch(SplashActivity.class);
        host.run(500);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_response).getVisibility());

        server.stop();
        changeConnectivity();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_response).getVisibility());
        assertEquals(0, AppConfig.appItems.size());
    }

    @Test
    public void aConnectivityChangeLoadsEachScreenAgain() throws IOException {
        write("token/index.json", "{\"token\": \"first\"}");
        serve(write("app_link/kdm_app_world_splash/index.json", apps("Before")));
        Activity splash = host.launch(SplashActivity.class);
        host.run(500);
        write("token/index.json", "{\"token\": \"second\"}");
        write("app_link/kdm_app_world_splash/index.json", apps("After"));
        changeConnectivity();
        assertTrue(host.describe().contains("[After] [Start]"));
        // The token is still the first one, so a connectivity change refetches the list but not
        // the token.
        assertEquals("first", AppConfig.getPref(splash, "token"));

        AppConfig.setPref(app, "exit_json", apps("Exit1"));
        host.launch(ExitActivity.class);
        AppConfig.setPref(app, "exit_json", apps("Exit2"));
        changeConnectivity();
        assertTrue(host.describe().contains("[Exit2]"));

        AppConfig.setPref(app, "ads_json", "{\"status\": true, \"data\": [{\"image\": \"i\", \"url\": \"https://example.com/ad\"}]}");
        goOffline();
        Activity hub = host.launch(SplashActivity2.class);
        FrameLayout placeholder = hub.findViewById(R.id.fl_adplaceholder);
        // Emptied here, so a count of 1 afterwards proves the change rebuilt the ad.
        placeholder.removeAllViews();
        changeConnectivity();
        assertEquals(1, placeholder.getChildCount());
    }

    @Test
    public void hubOpensItsScreensAndLinksAndRefreshesItsHouseAd() {
        host.launch(SplashActivity.class);
        host.run(1000);
        host.tap("ll_start");
        Activity hub = host.front();
        assertTrue(hub instanceof SplashActivity2);
        FrameLayout placeholder = hub.findViewById(R.id.fl_adplaceholder);
        // Kept to show that after 3 s the placeholder holds a different view.
        View ad = placeholder.getChildAt(0);
        host.tap("contentad_call_to_action");
        assertEquals(STORE + "photoeditor", host.opened.get(0).getDataString());
        host.run(3000);
        assertNotSame(ad, placeholder.getChildAt(0));

        host.tap("iv_create");
        assertTrue(host.front() instanceof MainActivity);
        host.tap("back");
        host.tap("iv_privacy");
        assertTrue(host.front() instanceof WebActivity);
        assertTrue(host.describe().contains("page " + server.url() + "/privacy.html"));
        host.tap("back");
        host.tap("iv_mywok");
        assertEquals(AppConfig.acLink, host.opened.get(1).getDataString());
        host.tap("iv_rate");
        assertEquals("market://details?id=" + app.getPackageName(), host.opened.get(2).getDataString());

        host.tap("iv_share");
        // The recorded intent wraps the share intent in EXTRA_INTENT, as a chooser intent does.
        Intent share = host.opened.get(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // The URI is built from the authority packageName + ".provider" and the file name only,
        // and the image must have been written to the external cache.
        assertEquals("content://" + app.getPackageName() + ".provider/image.png", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(hub.getExternalCacheDir(), "image.png").length() > 0);

        host.tap("back");
        assertTrue(host.front() instanceof ExitActivity);
    }

    @Test
    public void hubToastsWithoutLinkStoreOrNetworkAndClosesWhenStorageIsDenied() {
        SplashActivity2 hub = (SplashActivity2) host.launch(SplashActivity2.class);
        host.tap("iv_privacy");
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(true);
        host.tap("iv_rate");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        String[] storage = shadowOf(hub).getLastRequestedPermission().requestedPermissions;
        // Of the two results passed back, the second is denied, which must toast and finish the
        // hub.
        hub.onRequestPermissionsResult(124, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions"));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void exitScreenSplitsTheListOpensItsLinksAndYesClosesEveryScreen() {
        host.launch(SplashActivity.class);
        host.run(1000);
        host.tap("ll_start");
        FrameLayout placeholder = host.front().findViewById(R.id.fl_adplaceholder);
        host.tap("back");
        Activity exit = host.front();
        assertEquals(3, columns(exit, R.id.rvAppList_top));
        assertEquals(2, columns(exit, R.id.rvAppList));
        host.tap("QR Scanner");
        assertEquals(STORE + "qrscanner", host.opened.get(0).getDataString());
        // A holder made outside any RecyclerView keeps position -1, and clicking it must open
        // nothing: opened stays at 1.
        RecyclerView.ViewHolder unplaced = new ExitAppAdapter(exit, AppConfig.exitAppItems).onCreateViewHolder((ViewGroup) exit.findViewById(R.id.rvAppList_top), 0);
        unplaced.itemView.performClick();
        host.run(100);
        assertEquals(1, host.opened.size());
        host.tap("llRateUs");
        assertEquals("market://details?id=" + app.getPackageName(), host.opened.get(1).getDataString());
        host.tap("back");
        assertTrue(host.front() instanceof ExitActivity);

        host.tap("txtYes");
        host.tap("send_feedback");
        assertEquals("market://details?id=" + app.getPackageName(), host.opened.get(2).getDataString());
        host.tap("exit_dialogtext");
        assertEquals("the app has closed", host.describe());
        // The placeholder was taken from the hub before it closed; the same view after 3 s shows
        // the refresh stopped.
        View ad = placeholder.getChildAt(0);
        host.run(3000);
        assertSame(ad, placeholder.getChildAt(0));
    }

    @Test
    public void exitRulesShortTopRowsNoAndTheStoreWebPage() {
        AppConfig.setPref(app, "exit_json", apps("One", "Two"));
        Activity exit = host.launch(ExitActivity.class);
        assertEquals(2, columns(exit, R.id.rvAppList_top));
        assertEquals(0, rows(exit, R.id.rvAppList));

        shadowOf(app).checkActivities(true);
        // Only the http store page resolves, so the market intent fails and the app must open the
        // web page instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())), new android.content.pm.ResolveInfo());
        host.tap("txtYes");
        host.tap("send_feedback");
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), host.opened.get(0).getDataString());
        // Dismissed so that txtNo is tapped on the exit screen itself.
        ShadowDialog.getLatestDialog().dismiss();

        host.tap("txtNo");
        assertTrue(host.front() instanceof SplashActivity);
        assertTrue(exit.isDestroyed());
    }

    @Test
    @Config(qualifiers = "night")
    public void inTheDarkThemeTheExitListIsFetchedLive() {
        AppConfig.setPref(app, "exit_json", apps("Cached"));
        host.launch(ExitActivity.class);
        host.run(500);
        assertTrue(host.describe().contains("[Music Player] [Flashlight] [Photo Editor] [Video Player] [QR Scanner]"));
    }
}
