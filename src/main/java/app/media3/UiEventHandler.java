package app.media3;

import android.os.Bundle;
import android.view.View;

import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import photoview.PhotoViewFragment;

/**
 * The app's title bar and view clicks with a target and a type, merged into one class; each
 * caller's case is written with it.
 */
public final class UiEventHandler implements View.OnClickListener {
    public final Object target;
    public final int type;

    public UiEventHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 5: {
                // The photo viewer's info item: the detail panel comes up (a tap or back hides it).
                PhotoViewFragment fragment = (PhotoViewFragment) target;
                if (fragment.detailView != null) {
                    fragment.detailView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6: {
                // The game box's "create shortcut" menu item offers the shortcut; cancelling it
                // keeps the screen open, unlike the offer on leaving.
                SelmeMexMainActivity activity = (SelmeMexMainActivity) target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("should_finish_if_cancel", false);
                SelmeMexMainActivity.SuggestCreateShortcutDialog dialog = new SelmeMexMainActivity.SuggestCreateShortcutDialog();
                dialog.setArguments(bundle);
                dialog.showSafely(activity, "SuggestCreateGameShortcutDialogFragment");
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
