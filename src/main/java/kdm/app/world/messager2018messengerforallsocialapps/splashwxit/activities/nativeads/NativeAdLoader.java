package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

import kdm.app.world.messager2018messengerforallsocialapps.R;

/**
 * Shows one house ad from the ad list: loadAds picks it and tells the listener, which then hands
 * over the views for its image and its call to action.
 */
public class NativeAdLoader {

    /**
     * This list is static and shared by every loader; whoever fills it decides what loadAds can
     * pick.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<>();

    private Context context;
    private NativeAdListener listener;
    private AdItem adItem;

    public static class NativeAdListener {

        public void onAdLoaded() {
        }

        public void onAdFailed(String s) {
        }
    }

    /**
     * This context starts the call-to-action intent, so it should be the one an intent can be
     * started from.
     */
    public NativeAdLoader(Context context) {
        this.context = context;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Picks one ad at random; an empty list fails.
     */
    public void loadAds() {
        if (adItems.isEmpty()) {
            listener.onAdFailed("No ads in the ad list");
            return;
        }
        // nextInt(size) gives 0..size-1; for example, with 3 ads it picks index 0, 1 or 2.
        adItem = adItems.get(new Random().nextInt(adItems.size()));
        listener.onAdLoaded();
    }

    /**
     * The image loader is bound to the application, not to the host screen.
     */
    public void registerImage(ImageView imageView) {
        // loadAds must have succeeded first, or adItem is null here.
        Glide.with(context.getApplicationContext())
                .load(adItem.getImage())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }

    public void registerCta(View view) {
        // The URL is captured now, so a later loadAds does not change a view that is already
        // registered.
        final String url = adItem.getUrl();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
