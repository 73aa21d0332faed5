package baseui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.presenter.PresenterLifecycle;
import mvp.PresenterHolder;
import mvpview.BaseView;

/**
 * Fragment with a presenter, the fragment twin of mvp.ActivityContext: the presenter named by the
 * fragment's PresenterBinding is created and given the fragment as its view in onCreate, runs
 * between onStart and onStop, and is dropped in onDestroy.
 */
public abstract class BaseFragment<P> extends Fragment implements BaseView {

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
}
