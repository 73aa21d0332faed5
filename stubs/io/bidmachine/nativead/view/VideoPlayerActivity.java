// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.nativead.view;

import android.app.Activity;

public class VideoPlayerActivity extends Activity {
    public static Object a(VideoPlayerActivity activity) {
        return null;
    }
}
