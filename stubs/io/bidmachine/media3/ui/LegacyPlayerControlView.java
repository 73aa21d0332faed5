// Stand-in for the BidMachine SDK's copy of the media3 player controls: no ad video ever plays.
package io.bidmachine.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class LegacyPlayerControlView extends FrameLayout {
    public LegacyPlayerControlView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public static void a(LegacyPlayerControlView view) {
        view.hide();
    }
}
