/*
 * Receives a broadcast, maps its Intent through FieldExtractor(1) and passes any non-null result
 * to an IntentConsumer; a null intent, or a mapping that returns null, leaves the consumer
 * uncalled.
 */
package ora.lib.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.listener.FieldExtractor;

import java.util.Optional;

import app.core3.Logger2;

import widgets.IntentConsumer;

public class AddWidgetBroadcastReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = new Logger2("AddWidgetBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOG.debug("==> onReceive");
        Optional.ofNullable(intent)
                .map(new FieldExtractor(1))
                .ifPresent(new IntentConsumer());
    }
}
