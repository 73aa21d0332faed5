package listeners;

import android.view.View;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

/** Clicks on sound controls; the kind says which screen. */
public final class MuteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MuteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // CastWebVideoActivity: the presenter's requestSeekBack runs the page's mute toggle
                // (VolumeToggler: mutes, or restores the stored volume).
                ((CastWebVideoActivity) target).presenterHolder.getPresenter().requestSeekBack();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
