package kdm.app.world.messager2018messengerforallsocialapps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last open and the open count of each installed app, keyed by package name.
 */
public class OpenHistoryStore {

    private SharedPreferences prefs;

    public OpenHistoryStore(Context context) {
        prefs = context.getSharedPreferences("open_history", Context.MODE_PRIVATE);
    }

    /**
     * Keys are "<package>.last_open" and "<package>.open_count", for example
     * "com.example.mail.open_count". apply writes asynchronously, but load on the same prefs
     * object already sees the new value.
     */
    public void save(AppInfo info) {
        prefs.edit()
                .putString(info.getPackageName() + ".last_open", info.getLastOpen())
                .putString(info.getPackageName() + ".open_count", info.getOpenCount())
                .apply();
    }

    /**
     * A package never opened has an empty last open and the count "0".
     */
    public AppInfo load(String packageName) {
        // These defaults must agree with what the installed list shows for an app that was never
        // opened.
        return new AppInfo(prefs.getString(packageName + ".last_open", ""),
                prefs.getString(packageName + ".open_count", "0"), packageName);
    }
}
