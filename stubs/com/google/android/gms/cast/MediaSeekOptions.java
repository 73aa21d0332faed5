// Stand-in for the Google Cast SDK: no cast device is ever found, so nothing is loaded.
package com.google.android.gms.cast;

public class MediaSeekOptions {
    MediaSeekOptions() {
    }

    public static class Builder {
        public Builder setPosition(long position) {
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions();
        }
    }
}
