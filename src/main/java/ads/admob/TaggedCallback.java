/*
 * Serves two roles chosen by its caller. As an item click listener, it routes
 * MireRiaDeveloperActivity clicks to that activity's presenter. As a lazy value, it picks one of
 * three BidMachine calls by its type code and casts its target to suit.
 */
package ads.admob;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.utils.lazy.LazyValue;

import ora.lib.junkclean.ui.activity.MireRiaDeveloperActivity;

import mvp.ActivityContext;
import mvp.PresenterHolder;

import cleancontract.MireRiaDeveloperPresenterContract;
import app.ui.click.ThinkItemView;

public final class TaggedCallback implements LazyValue, ThinkItemView.OnItemClickListener {
    public final int type;

    public TaggedCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(int index, int id) {
        // target must be a MireRiaDeveloperActivity here, or the cast throws.
        final ActivityContext activityContext = (MireRiaDeveloperActivity) this.target;
        final PresenterHolder presenterHolder = activityContext.presenterHolder;
        // Only item ids 2 and 3 reach the presenter; any other id is ignored, and the type field
        // plays no part here.
        if (id != 2) {
            if (id == 3) {
                ((MireRiaDeveloperPresenterContract) presenterHolder.getPresenter()).onItemThreeClicked();
            }
        } else {
            ((MireRiaDeveloperPresenterContract) presenterHolder.getPresenter()).onItemTwoClicked();
        }
    }

    public final Object target;

    // run (BidMachine init) and invoke (media3 metadata event) were ad SDK internals that no app code
    // builds this class for; they are gone.

    @Override
    public Object get() {
        int i = type;
        Object obj = target;
        // For example, type 3 expects a String target and type 2 expects a NetworkAdUnit. Every
        // other value, including 0, falls to the VideoPlayerActivity branch.
        switch (i) {
            case 2:
                return io.bidmachine.ads.networks.gam_dynamic.l_2.b((NetworkAdUnit) obj);
            case 3:
                return VisibilityTrackerImpl.i((String) obj);
            default:
                return VideoPlayerActivity.a((VideoPlayerActivity) obj);
        }
    }
}
