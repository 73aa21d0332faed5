/*
 * Selection listener that RemoveGameActivity hands to RemovableGameAdapter; it declares no members
 * of its own.
 */
package ora.lib.selmemex.ui.activity;

import adapter.RemovableGameAdapter;

public final class RemoveGameSelectionListener implements RemovableGameAdapter.SelectionListener {

}
