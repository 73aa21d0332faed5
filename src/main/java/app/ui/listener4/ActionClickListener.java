/*
 * Routes a view click to one of six actions picked by the kind given at construction, casting the
 * shared target to whatever type that branch expects. Kinds 0 and 1 finish an activity, 2 pauses a
 * floating video widget and swaps its buttons, 3 forwards a path click, 4 selects a duration of 1,
 * and any other value dismisses an open-app dialog. A kind paired with a target of the wrong type
 * fails with ClassCastException at click time, not at construction.
 */
package app.ui.listener4;

import android.view.View;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import app.player.floating.FloatingControls;
import app.player.floating.FloatingPlayerPresenter;
import app.player.PlayerListener;
import app.browser.dialog.OpenAppConfirmDialog;
import app.ui5.OverlayActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;
import sheet.RecentAppDurationSheet;

import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Selects the branch in onClick; values outside 0 to 4 all fall to the default branch.
     */
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object object = this.target;
        switch (this.kind) {
            case 0:
                ((CommonAnimGuideEnableDialogActivity) object).finish();
                return;
            case 1:
                ((OverlayActivity) object).finish();
                return;
            case 2:
                FloatingVideoWidgetController widgetController = (FloatingVideoWidgetController) object;
                // The widget's floating window must be a FloatingPlayerPresenter.WindowCallback;
                // its presenter does the pausing.
                FloatingPlayerPresenter playerController = ((FloatingPlayerPresenter.WindowCallback) widgetController.floatingWindow).presenter;
                playerController.pauseAndNotify(true, true);
                PlayerListener.ManagerCallback listener = playerController.managerCallback;
                if (listener != null) {
                    // The widget's listener hears it as a stop; it has no notice of its own for a pause.
                    ((FloatingControls) listener).onStop();
                }
                // Hiding pause and showing play makes the widget's own buttons match the paused
                // state.
                widgetController.pauseButton.setVisibility(View.GONE);
                widgetController.playButton.setVisibility(View.VISIBLE);
                return;
            case 3:
                DirectoryPathView directoryPathView = (DirectoryPathView) object;
                // The click is dropped when no listener is set or the path adapter holds no items.
                if (directoryPathView.listener != null && directoryPathView.adapter.getItemCount() > 0) {
                    directoryPathView.listener.onPathClick();
                    return;
                }
                return;
            case 4:
                ((RecentAppDurationSheet) object).onDurationSelected(1);
                return;
            default:
                OpenAppConfirmDialog openAppConfirmDialog = (OpenAppConfirmDialog) object;
                // getActivity is null once the dialog is detached; then the click does nothing.
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) openAppConfirmDialog.getActivity();
                if (webBrowserActivity != null) {
                    openAppConfirmDialog.dismissSafely(webBrowserActivity);
                    return;
                }
                return;
        }
    }
}
