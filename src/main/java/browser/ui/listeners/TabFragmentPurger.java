/*
 * Caps how many browser tab fragments are kept. Each time any fragment attaches, it logs the tab
 * fragment count. When there are more than 10, it sorts them and removes the ones that sort first
 * in a single transaction, which is posted to the main handler rather than run inside this
 * callback.
 */
package browser.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentOnAttachListener;

import java.util.ArrayList;

import app.core3.Logger2;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.view.TabWebView;

import app.browser.web.BrowserFragment;

import tasks.DeferredTask;

public final class TabFragmentPurger implements FragmentOnAttachListener {

    public final BrowserMainActivity activity;

    public TabFragmentPurger(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAttachFragment(FragmentManager manager, Fragment fragment) {
        BrowserMainActivity activity = this.activity;
        ArrayList<BrowserFragment> tabFragments = activity.getTabFragments();
        StringBuilder append = new StringBuilder().append("TabFragment size: ");
        int size = tabFragments.size();
        Logger2 log = BrowserMainActivity.LOG;
        log.debug(append.append(size).toString());
        // Only the first size minus 10 entries are candidates, and any whose web view is in
        // background mode is kept, so the count can stay above 10. For example, 13 tabs give
        // candidates 0 to 2; if one of them is in background mode, 2 are removed and 11 remain.
        if (size > 10) {
            tabFragments.sort(new io.bidmachine.ads.networks.adaptiverendering.f_2(2));
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int size2 = tabFragments.size();
            int purge = 0;
            // Remove all but the last 10 tab fragments, except those running in background mode
            for (int i = 0; i < size2 - 10; i++) {
                BrowserFragment browserFragment = tabFragments.get(i);
                TabWebView tabWebView = browserFragment.webView;
                if (tabWebView == null || !tabWebView.getBackgroundMode()) {
                    transaction.remove(browserFragment);
                    ++purge;
                }
            }
            // The transaction is handed to a DeferredTask on the activity's main handler, so the
            // fragment manager is not changed while this attach callback is still running.
            activity.mainHandler.post(new DeferredTask(transaction, 3));
            log.debug(new StringBuilder().append("Purged ").append(purge).append(" tabFragments").toString());
        }
    }
}
