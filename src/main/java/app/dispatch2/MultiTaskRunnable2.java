package app.dispatch2;

import app.base.BaseActivity;
import app.download4.DownloadTaskProgressEvents;
import app.download4.RetryCountDownTask;
import app.download4.TaskStartRunnable;
import model.OperationResult;
import contract.FileViewView;
import model.RiskItem;

import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Holds a dispatch code and two references. run() casts the references to the types the chosen
 * branch expects, so a mismatched pair throws ClassCastException.
 */
public final class MultiTaskRunnable2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * 构造多参 Runnable2。
     *
     * @param kind   用来区分具体动作的分发码。
     * @param first  第一个携带引用。
     * @param second 第二个携带引用。
     */
    public MultiTaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * 按分发码执行对应的动作。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        Object ref = first;
        Object aux = second;
        // Codes 0 to 6 each pick a branch. Any other value falls through to the last branch, which
        // treats the references as a WifiSecurityMainActivity and a RiskItem.
        // 0 to 2 (InMobi, ironSource LevelPlay banner) and 5 (media3 audio decoder counters) were SDK
        // internals that no app code creates.
        if (caseCode == 0x3) {
            BaseActivity thizA = (BaseActivity) ref;
            BaseActivity.PendingCallback callbackA = (BaseActivity.PendingCallback) aux;
            {
                // The callback is dropped from pendingCallbacks only while the activity is not
                // paused. If it is paused, the callback stays queued.
                if (!thizA.paused) {
                    thizA.pendingCallbacks.remove(callbackA);
                }
            }
        } else if (caseCode == 0x4) {
            RetryCountDownTask selfB = (RetryCountDownTask) ref;
            Long taskId = (Long) aux;
            {
                DownloadTaskProgressEvents manager = DownloadTaskProgressEvents.getInstance(selfB.controller.appContext);
                // The restart runs on the manager's executor, so it may start before or after the
                // retry count below is bumped.
                manager.executor.execute(new TaskStartRunnable(manager, taskId));
                // The error count is changed under its own monitor. A missing entry counts as zero, so
                // the first retry stores 1.
                synchronized (selfB.controller.errorCountMap) {
                    Integer count = (Integer) selfB.controller.errorCountMap.get(taskId);
                    if (count == null) count = 0;
                    selfB.controller.errorCountMap.put(taskId, count + 1);
                }
            }
        } else if (caseCode == 0x6) {
            FileViewPresenter selfD = (FileViewPresenter) ref;
            OperationResult resultD = (OperationResult) aux;
            {
                FileViewView mvpViewD = (FileViewView) selfD.view;
                // When the presenter has no view, the result is dropped.
                if (mvpViewD != null) {
                    mvpViewD.onOperationCompleted(resultD);
                }
            }
        } else {
            WifiSecurityMainActivity selfE = (WifiSecurityMainActivity) ref;
            RiskItem riskItem = (RiskItem) aux;
            {
                // The fourth check (SSL split) of showThreatItem3; the last flag is true only when state is 0.
                WifiSecurityMainActivity.updateStateIcon(selfE.sslSplitStateIcon, false, riskItem.state == 0);
            }
        }
    }
}
