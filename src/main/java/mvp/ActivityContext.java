package mvp;

import android.content.Context;
import android.os.Bundle;

import app.ui5.BaseActivity;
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

    @Override
    public Context getContext() {
        return this;
    }
}
