package adapter;

/**
 * A list adapter whose items can be selected.
 */
public final class SelectionAdapter {

    /**
     * Told when the selection changes.
     */
    public interface Listener {
        void onSelectModified();
    }
}
