package ora.lib.main.ui.presenter;

import app.base.presenter.BasePresenter;
import mvpview.BaseView;

/** Presenter bound to SettingsActivity; the screen reads and writes its settings itself. */
public class SettingsPresenter extends BasePresenter<BaseView> {
}
