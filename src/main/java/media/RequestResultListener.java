package media;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Fragment results the app waits for, merged into one class; the type says which.
 */
public final class RequestResultListener implements FragmentResultListener {
    public final Object target;
    public final int type;

    public RequestResultListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (type) {
            case 4: {
                // The photo viewer closed ("photoView://request"); the caller's follow-up, if
                // any, runs now.
                if (target != null) {
                    ((Runnable) target).run();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
