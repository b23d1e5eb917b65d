/*
 * Fills the screen with a code-built web view that loads the privacy link.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;

/**
 * Shows the privacy policy at AppConfig.privacyLink.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The link is read when the screen is created, so a later change in AppConfig needs a new
        // screen.
        webView.loadUrl(AppConfig.privacyLink);
    }
}
