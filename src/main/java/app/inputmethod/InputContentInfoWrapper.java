/*
 * Gives keyboard-committed content a single interface for its content URI, description, link URI
 * and read permission. One implementation is backed by the platform InputContentInfo on API 25+,
 * and the other only stores the three values. The three-argument constructor picks the
 * implementation from the running SDK, while the one-argument form wraps an existing platform
 * object. DelegatingCallback reads these values to build a ClipData and uses getInfo to pass the
 * platform object along in extras.
 */
package app.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper {
    public final InputContentInfoImpl impl;

    public InputContentInfoWrapper(InputContentInfoApi25 api25) {
        impl = api25;
    }

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description,
                                   Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {

            impl = new InputContentInfoApi21(contentUri, description, linkUri);
        }
    }

    /**
     * getInfo returns the platform InputContentInfo where one exists and null otherwise.
     */
    public interface InputContentInfoImpl {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        ClipDescription getDescription();

        Object getInfo();
    }

    /**
     * Holds plain values only; there is no platform object to request permission from or to return
     * from getInfo.
     */
    public static final class InputContentInfoApi21 implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoApi21(Uri contentUri, ClipDescription description,
                                     Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final void requestPermission() {
            // No need to request permission below api 25
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Object getInfo() {
            return null;
        }
    }

    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo inputContentInfo;

        /**
         * Takes Object so callers need not name the API 25 class; a value of any other type fails
         * the cast with a ClassCastException.
         */
        public InputContentInfoApi25(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        public InputContentInfoApi25(Uri contentUri, ClipDescription description,
                                     Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public final void requestPermission() {
            // Grants temporary read access to the content URI; failures here are caught by
            // DelegatingCallback, which then inserts nothing.
            inputContentInfo.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        @Override
        public final Object getInfo() {
            return inputContentInfo;
        }
    }
}
