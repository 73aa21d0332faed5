/*
 * Adds finishActivity, which calls the inherited finish directly and so skips subclass finish
 * overrides, and an overridable close that calls it.
 */
package app.base;

import app.base.presenter.PresenterLifecycle;
import app.ui5.InjectedActivity;

abstract public class BaseActivity<P extends PresenterLifecycle> extends InjectedActivity<P> {

    public final void finishActivity() {
        super.finish();
    }

    public void close() {
        finishActivity();
    }

}
