package app.dispatch2;

import com.applovin.impl.sdk.network.g_2;

import app.core3.Logger2;

import ora.browser.toolbar.OraBrowserToolbarService;
import ora.lib.oblebex.service.IncognitoModeService;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;

/**
 * 携带一个引用、按分发码执行动作的 Runnable。
 */
public final class SwitchTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * 构造 SwitchTaskRunnable。
     *
     * @param target 接收调用的实例。
     * @param kind   分发码。
     */
    public SwitchTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * 按分发码执行对应的动作。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        Object ref = target;
        // 0 (InMobi) and 1 (ironSource) were SDK internals that no app code creates. Code 2 (a cast
        // device list filtered on CastChooseFileActivity) is posted by no app code either, and that
        // screen lists files, not devices.
        if (caseCode == 0x3) {
            OraBrowserToolbarService selfD = (OraBrowserToolbarService) ref;
            {
                final Logger2 logger = OraBrowserToolbarService.logger;
                try {
                    // The fixed id makes each post replace this service's earlier notification
                    // instead of adding another. Any exception is logged and swallowed, so run()
                    // does not throw.
                    selfD.getNotificationManager().notify(180702, selfD.notification);
                } catch (Exception ex) {
                    OraBrowserToolbarService.logger.error(null, ex);
                }
            }
        } else if (caseCode == 0x4) {
            IncognitoModeService selfE = (IncognitoModeService) ref;
            {
                final Logger2 logger = IncognitoModeService.logger;
                try {
                    // Same pattern with this service's own fixed id. Failures are logged, not
                    // rethrown.
                    selfE.getNotificationManager().notify(250219, selfE.foregroundNotification);
                } catch (Exception ex2) {
                    IncognitoModeService.logger.error(null, ex2);
                }
            }
        } else {
            // Codes 5 and above land here.
            WebBrowserManageIncognitoTabPresenter selfF = (WebBrowserManageIncognitoTabPresenter) ref;
            {
                // The tab is created on this thread; it becomes the current one, so the list that
                // g_2 then shows on the main thread marks it.
                long tabId = selfF.browserData.addTab(null, true).id;
                selfF.mainHandler.post(new g_2(selfF, 5));
            }
        }
    }
}
