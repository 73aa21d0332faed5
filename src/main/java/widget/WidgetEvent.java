package widget;

/**
 * Posted by the widget providers for each broadcast they receive; action is the broadcast's
 * action string.
 */
public final class WidgetEvent {
    public final String action;

    public WidgetEvent(String action) {
        this.action = action;
    }
}
