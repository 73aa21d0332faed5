/*
 * Makes sure the Injector singleton exists before the superclass onCreate runs.
 */
package app.ui5;

import android.os.Bundle;

import components.Injector;
import mvp.ActivityContext;
import app.base.presenter.PresenterLifecycle;

/**
 * Activity that creates the Injector singleton before its own creation
 */
public abstract class InjectedActivity<P extends PresenterLifecycle>
        extends ActivityContext<P> {

    @Override public void onCreate(Bundle savedInstanceState) {
        // Double-checked creation: the lock on Injector.class keeps two threads from both creating
        // an instance.
        if (Injector.instance == null) {
            synchronized (Injector.class) {
                if (Injector.instance == null) {
                    Injector.instance = new Injector();
                }
            }
        }
        Injector.instance.getClass();
        super.onCreate(savedInstanceState);
    }
}
