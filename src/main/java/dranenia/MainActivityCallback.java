/*
 * Gives album-list callbacks access to the main activity; ConfirmDeleteClickListener reaches the
 * activity's presenter through it.
 */
package dranenia;

import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;
import app.fenbevex.adapter.AlbumAdapter;

public final class MainActivityCallback implements AlbumAdapter.AlbumListener {
    public final FenbeVexMainActivity activity;

    public MainActivityCallback(FenbeVexMainActivity fenbeVexMainActivity) {
        this.activity = fenbeVexMainActivity;
    }
}
