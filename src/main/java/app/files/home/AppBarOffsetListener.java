/*
 * Shows the target view only after the app bar has moved more than 20 pixels from rest in either
 * direction, and sets it to GONE otherwise.
 */
package app.files.home;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final View target;

    public AppBarOffsetListener(View view) {target = view;}

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        target.setVisibility(Math.abs(verticalOffset) > 20 ? View.VISIBLE : View.GONE);
    }
}
