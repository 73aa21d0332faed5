package widgets;

import java.util.function.Consumer;

import ora.lib.widget.receiver.AddWidgetBroadcastReceiver;

/**
 * Gets the "type" extra of a widget-pinned broadcast: the launcher has placed that widget.
 */
public final class IntentConsumer implements Consumer {
    @Override
    public final void accept(Object type) {
        AddWidgetBroadcastReceiver.LOG.debug("Widget added, type: " + type);
    }
}
