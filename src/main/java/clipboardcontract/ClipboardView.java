package clipboardcontract;

import mvpview.BaseView;

/** The clipboard screen as its presenter sees it: the context its tasks run with. */
public interface ClipboardView extends BaseView {
}
