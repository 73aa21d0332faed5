/*
 * Caps the number of browser tab fragments. Each time a fragment attaches and more than 10 exist,
 * the oldest by lastActiveTime are queued for removal in one transaction posted to the activity's
 * mainHandler.
 */
package app.oblebex.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentOnAttachListener;

import java.util.ArrayList;

import app.core3.Logger2;
import tasks.DeferredTask;
import app.browser.web.BrowserFragment;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.oblebex.ui.view.TabWebView;

public final class TabPurgeLifecycleCallback implements FragmentOnAttachListener {
    public final WebBrowserActivity activity;

    public TabPurgeLifecycleCallback(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAttachFragment(FragmentManager manager, Fragment fragment) {
        ArrayList tabFragments = activity.getTabFragments();
        String message = "TabFragment size: " + tabFragments.size();
        Logger2 logger = WebBrowserActivity.LOG;
        logger.debug(message);
        // Keep at most 10 tabs, removing the oldest ones that are not in background mode
        if (tabFragments.size() > 10) {
            // Ascending order puts the least recently active tabs first, so the first size minus
            // 10 entries are the purge candidates.
            tabFragments.sort(new TabRecencyComparator());
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            int size = tabFragments.size();
            int purgedCount = 0;
            for (int index = 0; index < size - 10; index++) {
                BrowserFragment tab = (BrowserFragment) tabFragments.get(index);
                TabWebView webView = tab.webView;
                // A tab with no web view counts as removable, while one in background mode is
                // kept, so more than 10 tabs can remain. Example: with 13 tabs and one background
                // candidate, 2 are removed and 11 remain.
                if (webView == null || !webView.getBackgroundMode()) {
                    transaction.remove(tab);
                    purgedCount++;
                }
            }
            // The transaction is not committed here; DeferredTask receives it and runs later on
            // the handler.
            activity.mainHandler.post(new DeferredTask(transaction, 3));
            logger.debug(new StringBuilder("Purged ").append(purgedCount).append(" tabFragments").toString());
        }
    }
}
