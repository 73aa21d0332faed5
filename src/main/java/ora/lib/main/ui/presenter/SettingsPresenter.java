package ora.lib.main.ui.presenter;

import app.base.presenter.BasePresenter;
import app.base.view.BaseView;

/** Presenter bound to SettingsActivity; the screen reads and writes its settings itself. */
public class SettingsPresenter extends BasePresenter<BaseView> {
}
