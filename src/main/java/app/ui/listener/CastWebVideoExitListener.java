package app.ui.listener;

import app.files.CastSessionHolder;
import app.uiutil.ListPopupWindow;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

public final class CastWebVideoExitListener implements ListPopupWindow.MenuActionListener {
    public final CastWebVideoActivity activity;

    public CastWebVideoExitListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuAction(ListPopupWindow.MenuAction action) {
        // Only action id 1 exits. Playback stops before disconnecting; pending handler work is
        // dropped and the shared cast session cleared before finishing.
        if (action.id == 1) {
            CastWebVideoActivity activity = this.activity;
            activity.presenterDelegate.getPresenter().stopPlay();
            activity.presenterDelegate.getPresenter().disconnect();
            activity.handler.removeCallbacksAndMessages(null);
            CastSessionHolder.getInstance().clear();
            activity.finish();
        }
    }
}
