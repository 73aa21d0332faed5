package mvp;

import android.content.Context;
import android.os.Bundle;

import app.ui5.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import mvpview.BaseView;

/**
 * Activity with a presenter. The presenter named by the screen's {@link PresenterBinding} is
 * created and given the activity as its view in onCreate, so the screen may use it from its own
 * onCreate on; it runs between onStart and onStop and is dropped in onDestroy. A screen without a
 * PresenterLifecycle presenter only gets the holder. It builds on the app's base screen (no title,
 * portrait on phones), which tells the browser's main screen from the others.
 */
public abstract class ActivityContext<P> extends BaseActivity implements BaseView {

    public PresenterHolder<P> presenterHolder;
    /** The same holder, under the name some screens use. */
    public PresenterHolder<P> presenterDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterHolder = PresenterHolder.create(this);
        presenterDelegate = presenterHolder;
        PresenterLifecycle presenter = lifecycle();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PresenterLifecycle presenter = lifecycle();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PresenterLifecycle presenter = lifecycle();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        PresenterLifecycle presenter = lifecycle();
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        PresenterLifecycle presenter = lifecycle();
        if (presenter != null) {
            presenter.dispatchDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }

    private PresenterLifecycle lifecycle() {
        Object presenter = presenterHolder == null ? null : presenterHolder.getPresenter();
        return presenter instanceof PresenterLifecycle ? (PresenterLifecycle) presenter : null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
