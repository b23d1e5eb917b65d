// Stand-in for the AdMob SDK (an ad service, not rebuilt): video options of a native ad.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            // The flag is ignored here; AdMob keeps it for the built options.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
