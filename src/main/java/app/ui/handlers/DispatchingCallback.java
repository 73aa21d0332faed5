package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import app.files.home.CastListFragment;
import androidx.core.util.Pair;


import java.util.List;

import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

/**
 * A single object serving several callback interfaces. The target is what each callback acts on,
 * and type only selects the branch in onTitleClick.
 */
public final class DispatchingCallback implements TitleBar.TitleClickListener, ClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int type;
    public final Object target;

    public DispatchingCallback(Object callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The target must be a List of Pair whose first is an Integer string resource
        // id. An out-of-range position throws before any tab text is set.
        int title = ((Integer) ((Pair) ((List) this.target).get(position)).first).intValue();
        boolean attached;
        if (tab.parent != null) {
            attached = true;
        } else {
            attached = false;
        }

        // A tab with no parent TabLayout has no Resources to resolve the title from, so it is
        // rejected rather than left blank.
        if (attached) {
            tab.setText(tab.parent.getResources().getText(title));
        } else {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
    }

    // The BidMachine value, device and player steps that stood here were SDK internals that
    // nothing in the app builds this class for; they are gone.

    @Override
    public final void onTitleClick(View view) {
        //noinspection EnhancedSwitchMigration
        switch (this.type) {
            // Type 0 expects a PlayerControlPresenter. With no playback controller attached, the
            // click does nothing.
            case 0: {
                PlayerControlPresenter presenter = (PlayerControlPresenter) this.target;

                VideoPlayerView.PlaybackControls playbackController = presenter.playbackController;
                if (playbackController != null) {
                    playbackController.showSettings();
                }

                return;
            }
            // Every other type expects a CastListFragment. A detached fragment, or a host that is
            // not a CastFileHost, leaves the icon unchanged.
            default: {
                CastListFragment fragment = (CastListFragment) this.target;
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity != null && hostActivity instanceof CastListFragment.CastFileHost) {
                    CastListFragment.CastFileHost host = (CastListFragment.CastFileHost) hostActivity;
                    fragment.updateCastModeIcon(host.getCastMode());
                }

                return;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        ResultUtils utils = (ResultUtils) this.target;
        utils.getClass();
        Context context = utils.context;

        Intent intent = new Intent(context, PrepareNetworkSpeedTestActivity.class);
        // Starting an activity from a non-Activity context without this flag throws at
        // runtime.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
