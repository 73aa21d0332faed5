package app.ui.listener;

import app.browser.task.CastWebCommandThreeTask;
import app.core3.ThreadPools;
import files.FileBrowserState;
import app.uiutil.ListPopupWindow;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

public final class CastWebVideoExitListener implements ListPopupWindow.MenuActionListener {
    public final CastWebVideoActivity activity;

    public CastWebVideoExitListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuAction(ListPopupWindow.MenuAction action) {
        // Only action id 1 exits. The TV page is told to stop (command 3) and no longer polled;
        // pending handler work is dropped and the shared cast state cleared before finishing.
        if (action.id == 1) {
            CastWebVideoActivity activity = this.activity;
            ThreadPools.normalPool.execute(new CastWebCommandThreeTask());
            activity.presenterDelegate.getPresenter().cancelPositionTimer();
            activity.handler.removeCallbacksAndMessages(null);
            FileBrowserState.getInstance().reset();
            activity.finish();
        }
    }
}
