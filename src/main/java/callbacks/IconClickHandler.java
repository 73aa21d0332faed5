package callbacks;

import android.app.Activity;

import app.files.home.CastFragment;

/**
 * Listener of the cast screen's file-type icons. It only carries the fragment and its activity:
 * the row's click listener reads them to open the file chooser for the tapped type.
 */
public final class IconClickHandler implements CastFragment.IconAdapter.OnIconClickListener {
    public final CastFragment first;
    public final Activity second;

    public IconClickHandler(CastFragment fragment, Activity activity) {
        this.first = fragment;
        this.second = activity;
    }
}
