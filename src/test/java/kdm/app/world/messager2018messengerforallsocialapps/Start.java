package kdm.app.world.messager2018messengerforallsocialapps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities.SplashScreen;
import promotion.PromotionServer;

/**
 * The app's start: a device with two other apps, where the user grants storage, the
 * promotion-server stand-in serving stubs/data, and SplashScreen launched as the launcher does.
 * Prints the front screen, then taps each view named in -Dtaps (an id name or a text; "back"
 * presses back) and prints the front screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.install("Chat");
        Host.install("Mail");
        // Granted up front, so the hub does not close for lack of storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PromotionServer server = new PromotionServer(new File("stubs/data"));
        Host host = new Host(server);
        host.launch(SplashScreen.class);
        // Past the splash screen's three-second delay.
        host.run(4000);
        System.out.println(host.describe());
        // Without -Dtaps the string is empty and empty names are skipped, so nothing is tapped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                host.tap(tap);
                System.out.println("tap " + tap + " -> " + host.describe());
                for (Intent intent : host.opened) {
                    System.out.println("  opened " + intent);
                }
                // Cleared so each tap prints only the intents it opened.
                host.opened.clear();
            }
        }
        server.stop();
    }
}
