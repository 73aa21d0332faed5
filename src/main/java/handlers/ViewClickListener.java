package handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.files.home.CastFragment;
import ora.browser.filebrowser.ui.activity.CastGuideActivity;

/** Clicks on cards and rows; the kind says which screen. */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // CastFragment: the "cast through the TV's browser" card opens the web cast guide,
                // which starts the page server.
                Context context = ((CastFragment) target).getContext();
                if (context != null) {
                    context.startActivity(new Intent(context, CastGuideActivity.class));
                }
                break;
            }
            case 4:
                // Screen check: a tap on the screen hides or shows its controls, as
                // app.listeners2.ActionClickListener's case 4 does.
                new app.listeners2.ActionClickListener(target, 4).onClick(view);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
