/*
 * Runs one of five actions on a stored target, chosen by an integer kind: opening the playlist
 * from a player bar, showing a rating dialog, hiding a media overlay, closing the language screen,
 * or scheduling work on a web-video list. Each branch casts target to its expected type, so the
 * caller must pair kind with the right target.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.browser.web.WebVideoEvents;
import com.applovin.impl.uc_2;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import app.ratedialog.RateStarsDialogFragment;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ui.dialog.MeDialogFragment;

public final class TaggedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public TaggedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0, 2, 3 and 4 have their own branches. Every other kind falls to the default
        // branch, so target must then be a WebVideoEvents.
        switch (kind) {
            case 0:
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) target;
                // Without a callback the playlist tap does nothing.
                VideoBottomBarView.ActionListener callback = videoBottomBarView.callback;
                if (callback != null) {
                    callback.onPlaylistClick();
                    return;
                }
                return;
            // Case 1 (the native ad view's click) is the Vungle SDK's own and no app code creates it.
            case 2:
                MeDialogFragment meDialogFragment = (MeDialogFragment) target;
                // Null once detached. No rating dialog is shown and no event is logged then.
                FragmentActivity activity = meDialogFragment.getActivity();
                if (activity != null) {
                    new RateStarsDialogFragment().showDialog(activity, "RateStarsDialogFragment");
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "rate"));
                    return;
                }
                return;
            case 3:
                MediaViewActivity mediaViewActivity = (MediaViewActivity) target;
                // GONE, so the overlay also stops taking layout space.
                mediaViewActivity.filesView.setVisibility(View.GONE);
                // Called after the visibility change, so the handler runs with the overlay already
                // gone.
                mediaViewActivity.onOverlayHidden();
                return;
            case 4:
                ChooseLanguageActivity chooseLanguageActivity = (ChooseLanguageActivity) target;
                chooseLanguageActivity.finish();
                return;
            default:
                WebVideoEvents webVideoEvents = (WebVideoEvents) target;
                RecyclerView recyclerView = webVideoEvents.listView;
                // Work is posted only when the list exists, has an adapter and holds at least one
                // item. post queues the runnable on the view's main-thread queue, so it runs after
                // this click returns.
                if (recyclerView != null && recyclerView.getAdapter() != null && webVideoEvents.listView.getAdapter().getItemCount() > 0) {
                    webVideoEvents.listView.post(new uc_2(webVideoEvents, 6));
                    return;
                }
                return;
        }
    }
}
