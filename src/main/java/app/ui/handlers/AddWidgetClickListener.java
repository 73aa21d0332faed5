package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.main.listener.AddWidgetDialogFragment;
import ora.lib.widget.activity.WidgetFunctionActivity;

/** Click handlers bound to a target; the type says which one. */
public final class AddWidgetClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public AddWidgetClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 5: {
                // "Try" on the add-widget suggestion opens the widget screen, where the widgets
                // can be pinned, and closes the suggestion.
                AddWidgetDialogFragment fragment = (AddWidgetDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WidgetFunctionActivity.class));
                    fragment.dismissSafely(activity);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
