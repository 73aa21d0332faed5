/*
 * A Runnable whose type picks one of two jobs for its four untyped arguments. Type 0 reports a
 * load start to the event listener reached through a media source registry's forwarder. Any other
 * type hands the arguments to a static download step.
 */
package app.media3;

import android.util.Pair;

import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.AdPayload;

import java.io.File;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

public final class SwitchRunnable implements Runnable {
    /**
     * 0 selects the load-start report; every other value selects the file handoff.
     */
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public SwitchRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                MediaSourceRegistry.ForwardingEventListener listener = (MediaSourceRegistry.ForwardingEventListener) this.arg1;
                Pair pair = (Pair) this.arg2;
                LoadEventInfo loadInfo = (LoadEventInfo) this.arg3;
                MediaLoadData loadData = (MediaLoadData) this.arg4;
                // pair supplies the Integer (first) and period id (second) of the event (a load
                // start; completed and canceled loads have the same form).
                listener.outer.eventListener.onLoadStarted((Integer) pair.first, (MediaSource.MediaPeriodId) pair.second, loadInfo, loadData);
                return;
            default:
                // The arguments are cast in order to File, File, AdPayload and File; a wrong order
                // fails with ClassCastException.
                MraidJsLoader$downloadJs$1$2.a((File) this.arg1, (File) this.arg2, (AdPayload) this.arg3, (File) this.arg4);
                return;
        }
    }
}
