/*
 * Receives the outcome of the interstitial step and, 500 ms later on the activity's handler, runs
 * ShowResultAnimRunnable with this replace flag and that Boolean outcome.
 */
package ora.lib.videocompress.ui.activity;

import android.os.Handler;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer<Boolean> {
    public final VideoCompressingActivity activity;
    public final boolean replace;

    public ResultConsumer(VideoCompressingActivity activity, boolean replace) {
        this.activity = activity;
        this.replace = replace;
    }

    @Override
    public final void accept(Boolean success) {
        Handler handler = this.activity.handler;
        ShowResultAnimRunnable runnable = new ShowResultAnimRunnable(this.activity, this.replace, success);
        handler.postDelayed(runnable, 500);
    }
}
