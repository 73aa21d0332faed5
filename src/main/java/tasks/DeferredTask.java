package tasks;

import androidx.fragment.app.FragmentTransaction;

/**
 * Work posted to run after the current callback returns; the type says which.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int type;

    public DeferredTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                // A fragment transaction built inside a fragment callback; committed once the
                // fragment manager is no longer executing. The state may already be saved.
                ((FragmentTransaction) target).commitAllowingStateLoss();
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
