/*
 * Routes a click to one of seven actions, chosen by the code given at construction; the target is
 * cast to the type that code needs. The actions are: slide in the cast list fragment, go back or
 * close the news reader, toggle the random keyboard option, close the notification screen, toggle
 * a screenshot's selection in the recycle bin, report close-all-tabs to the current tab page's
 * presenter, or finish the activity that hosts the task result fragment.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.admob.ActionDispatcher;
import app.mvp.BackupProgressView;
import app.mvp.BackupView;
import browser.web.file.ora.R;
import app.files.home.CastListFragment;
import app.core3.Logger2;
import expandable.ItemPosition;
import baseui.BaseFragment;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import screenshot.model.RecycleBinGroup;
import screenshot.model.ScreenshotItem;
import screenshot.list.ScreenshotRecycleBinAdapter;
import lornetia.TaskResultFragment;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 have their own branches in onClick; any other value takes the default branch,
     * which expects a TaskResultFragment.
     */
    public final int action;
    public final Object target;

    public ActivityClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) target;
                Logger2 castLog = CastWebVideoActivity.LOG;
                CastListFragment castListFragment = new CastListFragment();
                FragmentManager supportFragmentManager = castWebVideoActivity.getSupportFragmentManager();
                FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                backStackRecord.setCustomAnimations(R.anim.slide_up_in, 0, 0, 0);
                // The fragment is added over android.R.id.content without addToBackStack. The
                // zeros in setCustomAnimations mean only the enter animation plays.
                backStackRecord.add(android.R.id.content, castListFragment, "CastingListFragment");
                backStackRecord.commit();
                castWebVideoActivity.getSupportFragmentManager().setFragmentResultListener("castFileList://request", castWebVideoActivity, new ActionDispatcher(null));
                return;
            case 1:
                NewsReadActivity newsReadActivity = (NewsReadActivity) target;
                int defaultState = NewsReadActivity.DEFAULT_STATE;
                // Goes back through the WebView's history first; the activity finishes only when
                // there is no earlier page.
                if (newsReadActivity.webView.canGoBack()) {
                    newsReadActivity.webView.goBack();
                    return;
                } else {
                    newsReadActivity.finish();
                    return;
                }
            case 2:
                LockingView lockingView = (LockingView) target;
                // The checkbox state is read, flipped, then read again, so the callback gets the
                // value the item actually holds after setMenuChecked.
                boolean isChecked = lockingView.randomKeyboardItem.checkBox.isChecked();
                lockingView.randomKeyboardItem.setMenuChecked(!isChecked);
                lockingView.callback.onLockTypeSelected(5, lockingView.randomKeyboardItem.checkBox.isChecked());
                // The title bar's popup may not exist; it is dismissed only when it does.
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            case 3:
                TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) target;
                Logger2 notificationLog = TelsaRaMainActivity.LOG;
                telsaRaMainActivity.finish();
                return;
            case 4:
                ScreenshotRecycleBinAdapter.ChildViewHolder childViewHolder = (ScreenshotRecycleBinAdapter.ChildViewHolder) target;
                int itemType = ScreenshotRecycleBinAdapter.ChildViewHolder.ITEM_TYPE;
                int bindingAdapterPosition = childViewHolder.getBindingAdapterPosition();
                ScreenshotRecycleBinAdapter screenshotRecycleBinAdapter = childViewHolder.adapter;
                // The binding position is a flat index over group headers and children.
                // expandableList splits it into a group and a child index.
                ItemPosition itemPosition = screenshotRecycleBinAdapter.expandableList.getItemPosition(bindingAdapterPosition);
                RecycleBinGroup expandedGroup = (RecycleBinGroup) screenshotRecycleBinAdapter.getGroup(itemPosition);
                if (expandedGroup != null) {
                    ScreenshotItem child = expandedGroup.items.get(itemPosition.childIndex);
                    if (child != null) {
                        // Toggles the selection: the child is added if absent and removed if
                        // already selected.
                        if (!expandedGroup.selectedItems.contains(child)) {
                            expandedGroup.selectedItems.add(child);
                        } else {
                            expandedGroup.selectedItems.remove(child);
                        }
                        // Payload 1 asks for a partial rebind of the tapped row rather than a full
                        // one.
                        screenshotRecycleBinAdapter.notifyItemChanged(bindingAdapterPosition, 1);
                        // A group's header sits just before its first child, so the header's flat
                        // position is position − childIndex − 1. Example: children at 5, 6 and 7,
                        // tapping 7 (childIndex 2) refreshes 7 − 2 − 1 = 4.
                        screenshotRecycleBinAdapter.notifyItemChanged((bindingAdapterPosition - itemPosition.childIndex) - 1, 1);
                        screenshotRecycleBinAdapter.updateSelectionUi();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                WebBrowserManageTabActivity.CloseAllTabsDialog closeAllTabsDialog = (WebBrowserManageTabActivity.CloseAllTabsDialog) target;
                WebBrowserManageTabActivity webBrowserManageTabActivity = (WebBrowserManageTabActivity) closeAllTabsDialog.getActivity();
                if (webBrowserManageTabActivity != null) {
                    closeAllTabsDialog.dismissDialog(webBrowserManageTabActivity);
                    // Page 0 of the pager holds the normal tabs; any other page is the incognito
                    // list. If the matching fragment is null, nothing is reported.
                    if (webBrowserManageTabActivity.viewPager.getCurrentItem() != 0) {
                        BaseFragment incognitoTabs = webBrowserManageTabActivity.incognitoTabsFragment;
                        if (incognitoTabs != null) {
                            ((BackupView) incognitoTabs.presenterHolder.get()).onDone();
                            return;
                        }
                        return;
                    }
                    BaseFragment normalTabs = webBrowserManageTabActivity.normalTabsFragment;
                    if (normalTabs != null) {
                        ((BackupProgressView) normalTabs.presenterHolder.get()).onBackupDone();
                        return;
                    }
                    return;
                }
                return;
            default:
                Fragment taskResultFragment = (TaskResultFragment) target;
                Logger2 resultLog = TaskResultFragment.LOG;
                // The activity is null when the fragment is detached; the click then does nothing.
                Activity activity = taskResultFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
        }
    }
}
