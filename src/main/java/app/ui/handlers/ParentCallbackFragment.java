/*
 * Pauses a parent VideoViewFragment's local playback when this dialog attaches, and asks that
 * parent to resume when it detaches. A dialog shown from the player therefore halts the video for
 * as long as the dialog is attached. A parent of any other type, or no parent, is left alone in
 * both callbacks.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.BaseDialogFragment;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

public class ParentCallbackFragment extends BaseDialogFragment {
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // instanceof is false for null, so a dialog hosted directly by an activity skips the
        // pause.
        if (parentFragment instanceof VideoViewFragment) {
            ((VideoViewFragment) parentFragment).pauseLocalPlayback();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDetach() {
        // The resume check runs before super.onDetach, while onAttach pauses only after
        // super.onAttach has run.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof VideoViewFragment) {
            ((VideoViewFragment) parentFragment).resumePlaybackIfPaused();
        }
        super.onDetach();
    }
}
