package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.loader;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads.AdItem;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;

/**
 * Loads the list of house ads.
 */
public class AdListLoader {

    public interface AdListListener {
        void onAdListLoaded(ArrayList<AdItem> adItems);
    }

    /**
     * The listener is the screen whose prefs keep the body as "ads_json". It is answered on the
     * main thread, with null when the fetch or the parse failed or "status" is false.
     */
    public void fetchAdList(final AdListListener listener, String url) {
        // The listener has to be a Context, or this cast throws before any fetch starts.
        final Context context = (Context) listener;
        AppConfig.fetch(url, new AppConfig.FetchListener() {
            @Override
            public void onFetched(String body) {
                ArrayList<AdItem> adItems = null;
                if (body != null) {
                    try {
                        JSONObject jObj = new JSONObject(body);
                        // getBoolean throws when "status" is missing or not boolean; then neither
                        // the list nor the pref is set.
                        if (jObj.getBoolean("status")) {
                            adItems = parseAdItems(jObj.getJSONArray("data"));
                        }
                        // The body is kept even when "status" is false, but only after both the
                        // parse and the status read succeeded.
                        AppConfig.setPref(context, "ads_json", body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This is always called exactly once, with null for a failed fetch, bad JSON or a
                // false status.
                listener.onAdListLoaded(adItems);
            }
        });
    }

    /**
     * One item without "image" or "url" throws and fails the whole list, so no partial list is
     * returned.
     */
    public ArrayList<AdItem> parseAdItems(JSONArray array) throws JSONException {
        ArrayList<AdItem> adItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            adItems.add(new AdItem(item.getString("image"), item.getString("url")));
        }
        return adItems;
    }
}
