// Stand-in for the shrunk image loader's entry point: hands each call on to Glide 3.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class g_2 {

    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with */
    public static g_2 b(Context context) {
        return new g_2(Glide.with(context));
    }

    /** load */
    public g_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    /** centerCrop */
    public g_2 a() {
        request = request.centerCrop();
        return this;
    }

    /** placeholder */
    public g_2 a(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    /** into */
    public void a(ImageView view) {
        request.into(view);
    }
}
