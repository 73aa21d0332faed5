package clicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.indicator.ActivityClickListener;
import app.main.listener.ObsoleteVersionDialogFragment;

/**
 * Close icons of dialogs; the type says which dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DismissClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 3: {
                // The exit reminder's close icon only closes it (the first commit's
                // app.indicator.ActivityClickListener case 3); the app stays open.
                new ActivityClickListener(target, 3).onClick(view);
                break;
            }
            case 8: {
                // The close icon of the obsolete version suggestion only closes it.
                ObsoleteVersionDialogFragment fragment = (ObsoleteVersionDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    fragment.dismissSafely(activity);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
