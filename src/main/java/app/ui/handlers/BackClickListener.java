package app.ui.handlers;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The back arrow of a title bar: closes the screen it belongs to. The target is the activity, or
 * a fragment of it; the type tells the callers' screens apart and needs no case of its own.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public BackClickListener(Object target) {
        this(target, 0);
    }

    public BackClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        if (activity != null) {
            activity.finish();
        }
    }
}
