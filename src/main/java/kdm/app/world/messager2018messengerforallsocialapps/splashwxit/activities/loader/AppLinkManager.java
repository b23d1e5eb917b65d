package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.loader;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.model.AppItem;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;

/**
 * Loads a folder of promoted apps from the promotion server.
 */
public class AppLinkManager {

    public interface AppLinkListener {
        void onAppLinksLoaded(ArrayList<AppItem> appItems, boolean fromExit);
    }

    /**
     * The listener is the screen whose prefs keep the body, as "exit_json" or "splash_json". The
     * links are taken and the listener answered on the main thread, with null when the fetch or
     * the parse failed; fromExit is passed on unchanged.
     */
    public void fetchAppLinks(final AppLinkListener listener, String folder, final boolean fromExit) {
        // As in AdListLoader, the listener must be a Context for the prefs.
        final Context context = (Context) listener;
        AppConfig.fetch(AppConfig.serverUrl + folder, new AppConfig.FetchListener() {
            @Override
            public void onFetched(String body) {
                ArrayList<AppItem> appItems = null;
                if (body != null) {
                    try {
                        JSONObject jObj = new JSONObject(body);
                        // The pref and the links below are written only after "data" parses, so a
                        // bad body leaves the earlier ones unchanged.
                        appItems = parseAppItems(jObj.getJSONArray("data"));
                        AppConfig.setPref(context, fromExit ? "exit_json" : "splash_json", body);
                        // Empty or missing links leave the previous static value in place rather
                        // than clearing it.
                        if (!TextUtils.isEmpty(jObj.optString("ac_link"))) {
                            AppConfig.acLink = jObj.optString("ac_link");
                        }
                        if (!TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                            AppConfig.privacyLink = jObj.optString("privacy_link");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                listener.onAppLinksLoaded(appItems, fromExit);
            }
        });
    }

    /**
     * Every item needs "name", "icon" and "url"; if one is missing, the whole list fails.
     */
    public ArrayList<AppItem> parseAppItems(JSONArray array) throws JSONException {
        ArrayList<AppItem> appItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            appItems.add(new AppItem(item.getString("name"), item.getString("icon"), item.getString("url")));
        }
        return appItems;
    }
}
