package actions;

import android.view.View;

import ora.browser.filebrowser.ui.activity.CastGuideActivity;

/** Clicks on a screen's own controls; the kind says which screen and which control. */
public final class ActivityActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // CastGuideActivity: the title bar's back arrow closes the guide.
                ((CastGuideActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
