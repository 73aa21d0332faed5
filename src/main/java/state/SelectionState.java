package state;

import app.applock.ui.SelectableAppsAdapter;

/**
 * Set as the apps adapter's listener while the setup screen lets rows be picked; the adapter
 * handles row taps only while it has one.
 */
public final class SelectionState implements SelectableAppsAdapter.SelectionListener {
}
