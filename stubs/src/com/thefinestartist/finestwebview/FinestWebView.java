// Stand-in for the FinestWebView library: shows a URL in a WebView screen of its own.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class FinestWebView {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void show(String url) {
            context.startActivity(new Intent(context, FinestWebViewActivity.class).putExtra("url", url));
        }
    }

    public static class FinestWebViewActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a bare WebView here, without the toolbar and menu that the library's own screen
            // shows.
            WebView webView = new WebView(this);
            setContentView(webView);
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }
}
