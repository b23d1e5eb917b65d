/*
 * Forwards each received broadcast to the screen passed to the constructor, calling that screen's
 * reload method, chosen by its type; a context of any other type is ignored.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.ExitActivity;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.SplashActivity;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.SplashActivity2;

/**
 * Hands a connectivity change to the screen that registered it, which loads its content again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).startSplashFlow();
        } else if (context instanceof ExitActivity) {
            ((ExitActivity) context).checkNetworkAndLoad();
        } else if (context instanceof SplashActivity2) {
            ((SplashActivity2) context).refreshAds();
        }
    }
}
