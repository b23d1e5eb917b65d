/*
 * Holds the promotion state in static fields that live for the process, wraps one private
 * SharedPreferences file of string values, and offers checks for connectivity and the night theme.
 * fetch reads a URL on a new thread and hands the body, or null, back on the main thread; the
 * loaders and FetchTokenTask build on it.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.model.AppItem;

/**
 * Settings and shared state of the promotion screens: the promotion server, the links and lists it
 * gave, and the values kept in the prefs.
 */
public class AppConfig {

    /**
     * The promotion server; a run points it, and adsUrl, at its own server.
     */
    public static String serverUrl = "http://127.0.0.1:8080";
    /**
     * Computed once when the class loads, so setting serverUrl later leaves adsUrl on the old
     * server unless it is set too.
     */
    public static String adsUrl = serverUrl + "/ads/";

    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AppItem> appItems = new ArrayList<>();
    public static ArrayList<AppItem> exitAppItems = new ArrayList<>();

    private static AppConfig instance;

    public interface FetchListener {
        /**
         * Called on the main thread with the body, or null when the fetch failed.
         */
        void onFetched(String body);
    }

    /**
     * The context is unused; the first call creates the single instance and later calls return it.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key) {
        // A missing key reads as the empty string; hasPref tells that apart from a stored empty
        // value.
        return prefs(context).getString(key, "");
    }

    public static boolean hasPref(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isOnline(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null and so false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isDarkTheme(Context context) {
        // Keeps only the night bits of uiMode; undefined and not-night both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Reads the body of the URL on a background thread.
     */
    public static void fetch(final String url, final FetchListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new thread per call, so calls overlap and their answers can come back in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try (InputStream in = new URL(url).openStream()) {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one token.
                    body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFetched(result);
                    }
                });
            }
        }).start();
    }
}
