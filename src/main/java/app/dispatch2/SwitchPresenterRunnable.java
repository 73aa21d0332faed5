package app.dispatch2;

import app.browser.model.Photo;
import app.browser.core.TabController;
import app.videocompress2.VideoCompressView;

import com.applovin.impl.sdk.e0_2;

import java.util.List;

import ora.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;

/**
 * 携带两个引用、按分发码执行动作的 Runnable。
 */
public final class SwitchPresenterRunnable implements Runnable {

    public final Object first;
    public final int kind;
    public final Object second;

    /**
     * 构造 SwitchPresenterRunnable。
     *
     * @param kind   用来区分调用点的分发码。
     * @param first  第一个携带引用。
     * @param second 第二个携带引用。
     */
    public SwitchPresenterRunnable(int kind, Object first, Object second) {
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
        // 0 and 1 (InMobi) and 2 (media3 audio sink) were SDK internals that no app code creates.
        if (caseCode == 0x3) {
            WebBrowserBookmarkPresenter selfB = (WebBrowserBookmarkPresenter) ref;
            Photo photo = (Photo) aux;
            {
                TabController tabController = selfB.bookmarkStore;

                String url = photo.url;
                // The URL goes into whichever tab is current at the moment this runs.
                tabController.updateTabUrl(tabController.getCurrentTabId(), url);

                // The follow-up is posted to mainHandler instead of running inline, so it runs
                // later on that handler's thread.
                selfB.mainHandler.post(new e0_2(selfB, 0x0b));
            }
        } else {
            // Codes 4 and above land here. The list is passed to showData without checking its
            // element types.
            List items = (List) aux;
            ((VideoCompressView) ref).showData(items);
        }
    }
}
