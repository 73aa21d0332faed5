/*
 * Passes tab-card events from the adapter to TabsFragment's presenter, looked up at each event. A
 * close sends the MediaFile to onBackupFile. A tap sends the card's location and tab id to
 * onRestoreProgress.
 */
package app.browser.web;

import app.browser.model.MediaFile;
import app.browser.suggest.TabsAdapter;

public final class TabListener implements TabsAdapter.Listener {
    public final TabsFragment fragment;

    public TabListener(TabsFragment tabsFragment) {
        this.fragment = tabsFragment;
    }

    @Override
    public final void onCloseTab(MediaFile mediaFile) {
        this.fragment.presenterDelegate.getPresenter().onBackupFile(mediaFile);
    }

    @Override
    public final void onTabClick(MediaFile mediaFile, int[] location) {
        this.fragment.presenterDelegate.getPresenter().onRestoreProgress(location, mediaFile.id);
    }
}
