package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.ads5.AdRetryHelper;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import app.files.home.CastListFragment;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelDeveloperActivity;

// Forwards callbacks of several listener types to the wrapped target.
public final class MultiCallbackAdapter implements AdRetryHelper.RetryCallback, TitleBar.OnButtonClickListener, ClickListener, ToggleListItem.OnToggleChangedListener {
    /** The callbacks ignore kind: each caller registers the instance as one listener type. */
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void onRetry() {
        // This is the retry callback of the rewarded load listener. It calls doLoadAd, which keeps
        // the retry count.
        RewardedAdLoadListener rewardedAdLoadListener = (RewardedAdLoadListener) target;
        rewardedAdLoadListener.provider.doLoadAd();
    }

    // get (BidMachine GAM loader) and then (Firebase Remote Config activation and a task source
    // forward) were SDK internals that no app code creates.

    @Override public void onButtonClick(View view) {
        CastListFragment castListFragment = (CastListFragment) target;
        FragmentActivity activity = castListFragment.getActivity();
        // Only a host activity that exposes a cast mode updates the icon, and a detached fragment
        // has no activity.
        if (activity != null && activity instanceof CastListFragment.CastFileHost) {
            castListFragment.updateCastModeIcon(((CastListFragment.CastFileHost) activity).getCastMode());
        }
    }

    // Item 1 switches the debug info display
    @Override public void onToggleChanged(int sw, boolean on) {
        AlvaVelDeveloperActivity act = (AlvaVelDeveloperActivity) target;
        // Toggles other than 1 are ignored.
        if (sw == 1) {
            SharedPreferences sharedPreferences = act.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            if (sharedPreferences == null) {
                editor = null;
            } else {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("show_debug_info", on);
                editor.apply();
            }
        }
    }

    // execute (protobuf device CPU name) was an SDK internal that no app code creates.

    @Override
    public void onClick(View v) {
        ResultUtils utils = (ResultUtils) target;
        Intent intent = new Intent(utils.context, BatteryInfoMainActivity.class);
        // A context that is not an Activity gets the extra flag before starting the activity.
        if (!(utils.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        utils.context.startActivity(intent);
    }
}
