package app.ui.handlers;

import android.view.View;

import app.browser.web.DownloadListFragment;
import ora.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

/** Close icons of the premium suggestion and the downloads selection bar; the kind says which. */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // Premium suggestion: closing it goes through finish, which may offer the one-off
                // sale next.
                ((SuggestUpgradePremiumActivity) target).finish();
                break;
            case 9: {
                // Downloads selection bar: leaves selection mode and clears the current page's
                // selection, as the first back press does.
                WebBrowserDownloadsActivity activity = (WebBrowserDownloadsActivity) target;
                activity.setSelectionMode(WebBrowserDownloadsActivity.UNSET, false, false);
                DownloadListFragment page = activity.pagerAdapter.getFragmentAt(activity.contentPager.getCurrentItem());
                if (page != null) {
                    page.adapter.clearSelection(false);
                    page.adapter.setAllSelected(false);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
