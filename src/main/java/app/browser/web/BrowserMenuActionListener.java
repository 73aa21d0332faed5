/*
 * Turns a browser popup-menu selection into an action on the owning BrowserFragment. The action's
 * numeric id picks one branch. That branch reads the fragment's web view, location bar, presenter
 * or host activity, then acts directly or opens a dialog, activity, print job or feature. State is
 * read at click time. A fragment whose activity is gone skips the branches that null-check or
 * type-check the activity, and ids with no branch are ignored.
 */
package app.browser.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.core.ServiceHolder;
import app.browser.dialog.TextZoomDialog;
import app.browser.dialog.SpeedTestDialogFragment;
import app.config2.MediaDetectorUtils;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.interstitial.ShortcutHelper;
import app.uiutil.ListPopupWindow;
import app.util.FeatureLauncher;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import ora.lib.application.ApplicationDelegateManager;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ora.lib.oblebex.ui.view.TabWebView;

public final class BrowserMenuActionListener implements ListPopupWindow.MenuActionListener {
    /**
     * Source of the web view, location bar and presenter that the branches act on, and the host
     * used to start activities and show dialogs.
     */
    public final BrowserFragment fragment;
    /**
     * Used only for its Context when creating the home-screen shortcut.
     */
    public final View anchorView;

    public BrowserMenuActionListener(BrowserFragment _fragment, View _anchorView) {
        fragment = _fragment;
        anchorView = _anchorView;
    }

    @Override
    public final void onMenuAction(ListPopupWindow.MenuAction action) {
        // Ids 1 to 14 and 100 to 102 each select one branch below; any other value matches no test
        // and the click does nothing.
        int actionType = action.id;
        if (actionType == 1) {
            Context context = anchorView.getContext();
            ShortcutHelper.createShortcut(context, "shortcut://secure_browser", "secure_browser",
                    context.getString(R.string.title_secure_browser), R.drawable.ic_browser_shortcut);
        } else if(actionType == 2) {
            FragmentActivity activity = fragment.getActivity();
            // Window, tab list, share and ad requests reach the host only when the activity
            // implements WebBrowserHost; otherwise the click is dropped. Ids 2 and 14 differ only
            // in the last flag passed, false versus true.
            if(activity instanceof BrowserFragment.WebBrowserHost) {
                ((BrowserFragment.WebBrowserHost) activity).onNewWindowRequested(0, null, null, false);
            }
        } else if(actionType == 14) {
            FragmentActivity activity = fragment.getActivity();
            if(activity instanceof BrowserFragment.WebBrowserHost) {
                ((BrowserFragment.WebBrowserHost) activity).onNewWindowRequested(0, null, null, true);
            }
        } else if(actionType == 3) {
            FragmentActivity activity = fragment.getActivity();
            if(activity != null) {
                fragment.startActivity(new Intent(activity, WebBrowserDownloadsActivity.class));
            }
        } else if(actionType == 4) {
            FragmentActivity activity = fragment.getActivity();
            String url = fragment.webView.getUrl();
            // Sharing needs both an attached activity and a non-empty URL, so a blank tab shares
            // nothing.
            if(activity != null && !TextUtils.isEmpty(url)) {
                AndroidUtils.shareText(activity, fragment.webView.getTitle(), url);
            }
        } else if(actionType == 5) {
            FragmentActivity activity2 = fragment.getActivity();
            if (activity2 != null) {
                SharedPreferences preferences = activity2.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                // 100 is the fallback when the preferences file or key is absent. The stored value
                // is passed to the dialog under text_zoom, so the dialog opens at the current
                // zoom.
                int zoomValue = 100;
                if (preferences != null) {
                    zoomValue = preferences.getInt("web_text_zoom", 100);
                }

                TextZoomDialog dialog = new TextZoomDialog();
                Bundle args = new Bundle();
                args.putInt("text_zoom", zoomValue);
                dialog.setArguments(args);
                dialog.delegate.showFragment(fragment, "ChangeTextSizeDialogFragment");
            }
        } else if(actionType == 6) {
            fragment.locationBar.setInSearchMode(true);
        } else if(actionType == 7) {
            // The presenter is given the current URL first; then any load in progress is stopped
            // before the reload, so the page loads afresh.
            fragment.presenterDelegate.getPresenter().onFilter(fragment.webView.getUrl());
            TabWebView webView = fragment.webView;
            webView.stopLoading();
            webView.reload();
        } else if (actionType == 8) {
            String title = fragment.webView.getTitle();

            // The print job needs a title. With no page title, the fallback depends on
            // ServiceHolder: when not connected the secure-browser title is used, otherwise the
            // app name.
            if (TextUtils.isEmpty(title)) {
                title = fragment.getString(
                        !ServiceHolder.getInstance().isConnected() ? R.string.title_secure_browser : R.string.app_name);
            }

            // Failures from the print service or the print adapter are logged and shown as a toast
            // instead of escaping the menu click.
            try {
                TabWebView webView = fragment.webView;
                ((PrintManager) webView.getContext().getSystemService(Context.PRINT_SERVICE))
                        .print(title, webView.createPrintDocumentAdapter(title), new PrintAttributes.Builder().build());
            } catch (Exception exception) {
                BrowserFragment.logger.error(null, exception);
                AndroidUtils.showToast(fragment.webView.getContext(), fragment.getString(R.string.msg_failed_open_content));
            }
        } else if(actionType == 9) {
            FragmentActivity activity3 = fragment.getActivity();
            if(activity3 != null) {
                // With no dialog class configured the settings screen opens. Otherwise the
                // configured class is built by reflection, which needs an accessible no-argument
                // constructor; if that fails the error is only logged and nothing is shown.
                if(ApplicationDelegateManager.instance.delegateConfig.meDialogClass == null) {
                    fragment.startActivity(new Intent(activity3, WebBrowserSettingsActivity.class));
                } else {
                    try {
                        ApplicationDelegateManager.instance.delegateConfig.meDialogClass.newInstance().showDialog(activity3, "MeDialogFragment");
                    } catch (IllegalAccessException | InstantiationException exception) {
                        BrowserFragment.logger.error(null, exception);
                    }
                }
            }
        } else if (actionType == 10) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BrowserFragment.WebBrowserHost) {
                ((BrowserFragment.WebBrowserHost) activity).onTabListRequested();
            }
        } else if(actionType == 13) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BrowserFragment.WebBrowserHost) {
                ((BrowserFragment.WebBrowserHost) activity).onShareRequested();
            }
        }
        else if(actionType == 100) {
            SpeedTestDialogFragment dialog = new SpeedTestDialogFragment();
            dialog.showSafely(fragment, "WebTestDialogFragment");
        }else if(actionType == 101) {
            // Each selection flips the web view's background mode to its opposite.
            boolean isBackgroundMode = fragment.webView.getBackgroundMode();
            fragment.webView.setBackgroundMode(!isBackgroundMode);
        }
        else if(actionType == 11) {
            FragmentActivity activity5 = fragment.getActivity();
            // The analytics event is recorded only when the launcher reports that the feature was
            // launched.
            if (activity5 != null && FeatureLauncher.launch(activity5, "network_speed_test", null)) {

                AnalyticsTracker.getInstance().trackEvent("CLK_Browser_SpeedTest", null);

            }
        } else if (actionType == 12) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BrowserFragment.WebBrowserHost) {
                ((BrowserFragment.WebBrowserHost) activity).onLoadAdRequested();
            }

        }
        // Shows the detector script versions and the debug log of the page
        else if(actionType == 102) {

            String jsVersionTagExist = "Global JS Version: " + MediaDetectorUtils.getGlobalVersionTag()
                    + ", \nHost JS Version: " + MediaDetectorUtils.getJsConfigVersionTag(fragment.webView.getUrl())
                    + ", \nLog: \n" + fragment.webView.getDebugLog();


            // The message is selectable so the version tags and log can be copied; requireActivity
            // throws if the fragment is no longer attached here.
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(fragment.getContext());
            builder.message = jsVersionTagExist;
            builder.messageSelectable = true;
            builder.setPositiveButton(R.string.ok, null, true);
            Dialog dialog = builder.create();
            dialog.setOwnerActivity(fragment.requireActivity());
            dialog.show();


        }
    }
}
