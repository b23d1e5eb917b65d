// Stand-in for the AdMob SDK (an ad service, not rebuilt): video options of a native ad.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /** setStartMuted */
        public Builder a(boolean startMuted) {
            return this;
        }

        /** build */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
