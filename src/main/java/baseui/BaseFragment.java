package baseui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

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
        presenterHolder.dispatchCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterHolder.dispatchStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.dispatchResume();
    }

    @Override
    public void onStop() {
        presenterHolder.dispatchStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenterHolder.dispatchDestroy();
        super.onDestroy();
    }
}
