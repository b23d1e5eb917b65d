/*
 * Launches the installed app named by the "package" extra when "type" is 0, then closes itself in
 * every case, so it never stays on screen.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Started with type 0 and a package name: opens that installed app and closes.
 */
public class BeautyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type reads as -1 and skips the launch.
        if (getIntent().getIntExtra("type", -1) == 0) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getIntent().getStringExtra("package"));
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
        finish();
    }
}
