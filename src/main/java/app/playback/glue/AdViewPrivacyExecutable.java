/*
 * Holds an ad view and privacy sheet parameters as plain objects. A later execute call casts them
 * and passes them, with its own argument cast to an AdViewListener, to the static AdView.w. Its
 * listener-set invoke only casts the listener and calls getClass.
 */
package app.playback.glue;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.ad.view.AdViewListener;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.Executable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AdViewPrivacyExecutable implements ListenerSet.Event, Executable {
    public final Object adView;
    public final Object params;

    public AdViewPrivacyExecutable(Object a, Object params) {
        super();
        this.adView = a;
        this.params = params;
    }

    @Override
    public void execute(Object o) {
        // The casts happen only here, so a wrongly typed constructor argument fails with
        // ClassCastException at execute time rather than when the object is built.
        AdView.w((AdView)this.adView, (PrivacySheetParams)this.params, (AdViewListener)o);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener)o).getClass();
    }
}
