/*
 * Runs one of seven click actions picked by an integer fixed at construction. The stored target is
 * cast to the type its branch expects, so the pair must agree or the click throws
 * ClassCastException. The branches select tab position 2 of a MainTabView, show a dialog or
 * request playback in a CastWebVideoActivity, or confirm and close a media dialog. Others handle a
 * forgot-password tap, close a cast device list, or finish a screen.
 */
package app.indicator;

import app.ads.MultiActionCallback;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import player.MediaViewController;


import analytics.AnalyticsTracker;
import analytics.EventParams;

import cast.photo.CastDeviceDialogFragment;

import ora.browser.common.ui.view.MainTabView;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.applock.ui.view.LockingTitleBar;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Click listener that dispatches on the {@code action} field to one of
 * several targets (tabs, dialogs, activities, popups).
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final int action;
    /**
     * Cast per branch in onClick, so its runtime type must match the action.
     */
    private final Object target;

    public NavigationClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainTabView view2 = (MainTabView) target;
                // Only a real change to position 2 notifies the listener and rehighlights the tab.
                // The listener must be a MultiActionCallback.
                if (view2.currentPosition != 2) {
                    view2.currentPosition = 2;
                    MainTabView.Listener listener = view2.listener;
                    if (listener != null) {
                        ((MultiActionCallback) listener).onTabSelected(2);
                    }
                    view2.highlightTab(view2.currentPosition);
                }
                return;
            }
            case 1: {
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                // When isActive is true, the auto-play-failed dialog is shown and no play request
                // reaches the presenter.
                if (activity.isActive) {
                    activity.showAutoPlayFailedDialog();
                    return;
                } else {
                    // Otherwise playback is requested from the presenter held by presenterHolder.
                    activity.presenterHolder.getPresenter().requestPlay();
                    return;
                }
            }
            case 2: {
                MediaViewActivity.ConfirmDialog dialog = (MediaViewActivity.ConfirmDialog) target;
                MediaViewActivity activity2 = (MediaViewActivity) dialog.getActivity();
                if (activity2 != null) {
                    ((MediaViewController) activity2.presenterHolder.getPresenter()).setConfirmed(true);
                    dialog.dismissSafely(activity2);
                }
                return;
            }
            case 3: {
                LockingView lockingView = (LockingView) target;
                // The forgot-password item: the callback opens the reset, then the title bar menu
                // closes if it was ever created.
                lockingView.callback.onForgotPassword();
                LockingTitleBar lockingTitleBar = lockingView.titleBar;
                PopupWindow popupWindow = lockingTitleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                CastDeviceDialogFragment fragment = (CastDeviceDialogFragment) target;
                FragmentActivity activity3 = fragment.getActivity();
                // The listener callback and the CLK_StartWebCast event, with from set to DLNA
                // Device List, happen only when the hosting activity implements
                // CastDeviceDialogListener.
                if (activity3 instanceof CastDeviceDialogFragment.CastDeviceDialogListener) {
                    ((CastDeviceDialogFragment.CastDeviceDialogListener) activity3).onDeviceListClosed();
                    AnalyticsTracker.getInstance().trackEvent("CLK_StartWebCast", EventParams.of("from", "DLNA Device List"));
                }
                // The dialog is dismissed in every case, whether or not the activity was notified.
                fragment.dismissSafely(activity3);
                return;
            }
            case 5: {
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) target;
                privacyPolicyActivity.finish();
                return;
            }
            // Any action other than 0 to 5 expects a TelsaRaGuideActivity. It finishes
            // after starting the main screen, so Back does not return to the guide.
            default: {
                TelsaRaGuideActivity activity5 = (TelsaRaGuideActivity) target;
                activity5.getClass();
                Intent intent = new Intent(activity5, TelsaRaMainActivity.class);
                activity5.startActivity(intent);
                activity5.finish();
                return;
            }
        }
    }


}
