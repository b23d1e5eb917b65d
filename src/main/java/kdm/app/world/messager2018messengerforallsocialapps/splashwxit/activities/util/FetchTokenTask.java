/*
 * Asks the promotion server's token path for a token for the given app name, and stores it when
 * the JSON answer carries a non-empty one.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches this install's token from the promotion server and keeps it as the "token" pref.
 */
public class FetchTokenTask {

    private Context context;

    public FetchTokenTask(Context context) {
        this.context = context;
    }

    public void execute(String appName) {
        // Uri.encode escapes the name, so "My App" is sent as My%20App.
        AppConfig.fetch(AppConfig.serverUrl + "/token/?app_name=" + Uri.encode(appName), new AppConfig.FetchListener() {
            @Override
            public void onFetched(String body) {
                if (body == null) {
                    return;
                }
                try {
                    String token = new JSONObject(body).optString("token");
                    // A failed fetch, bad JSON, or a missing or empty token leaves any stored
                    // token as it was.
                    if (!TextUtils.isEmpty(token)) {
                        AppConfig.setPref(context, "token", token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
