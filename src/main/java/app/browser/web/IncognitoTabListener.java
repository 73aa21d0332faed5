/*
 * Forwards tab-card events from the tab adapter to the incognito fragment's presenter, looked up
 * at each event. Closing a tab passes its MediaFile to onBackupItem. Tapping one passes the card's
 * on-screen location and the tab id to onRestore.
 */
package app.browser.web;

import app.browser.model.MediaFile;
import app.browser.suggest.TabsAdapter;

public final class IncognitoTabListener implements TabsAdapter.Listener {
    public final IncognitoTabsFragment fragment;

    public IncognitoTabListener(IncognitoTabsFragment incognitoTabsFragment) {
        this.fragment = incognitoTabsFragment;
    }

    @Override
    public final void onCloseTab(MediaFile mediaFile) {
        this.fragment.presenterDelegate.getPresenter().onBackupItem(mediaFile);
    }

    @Override
    public final void onTabClick(MediaFile mediaFile, int[] location) {
        this.fragment.presenterDelegate.getPresenter().onRestore(location, mediaFile.id);
    }
}
