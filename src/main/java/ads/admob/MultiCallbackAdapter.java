package ads.admob;

import abt.AbtException;
import abt.AbtListener;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.ads.SwitchRunnable;
import app.ads5.AdRetryHelper;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import app.files.home.CastListFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.common.ui.view.TitleBar;
import configstore.ConfigCacheStore;
import configstore.ConfigFileStore;
import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.alvavel.ui.activity.AlvaVelDeveloperActivity;
import org.json.JSONArray;
import org.json.JSONException;
import remoteconfig.ConfigHandler;
import remoteconfig.RolloutsStateException;
import rollouts.RolloutsPublisher;
import ui.RolloutsListener;
import ui.RolloutsState;

// Forwards callbacks of several listener types to the wrapped target; kind selects the Continuation behavior.
public final class MultiCallbackAdapter implements AdRetryHelper.RetryCallback, LazyValue, TitleBar.OnButtonClickListener, ClickListener, ToggleListItem.OnToggleChangedListener, Continuation, Executable {
    /**
     * kind matters only in then(), where 1 forwards to a TaskCompletionSource and any other value
     * handles remote config activation. The other callbacks ignore it.
     */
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

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam_dynamic.a0_2.c((io.bidmachine.ads.networks.gam_dynamic.a0_2) target);
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
            // Unknown kinds fall through to the config handling.
            default: {
                ConfigHandler configHandler = (ConfigHandler) target;
                if (task.isSuccessful()) {
                    ConfigCacheStore configCacheStore = configHandler.cacheStore;
                    synchronized (configCacheStore) {
                        // This runs only after a successful task. The pending task is replaced by
                        // a completed null result under the cache store lock, and the file is then
                        // deleted under the file store lock.
                        configCacheStore.pendingTask = Tasks.forResult(null);
                    }
                    ConfigFileStore configFileStore = configCacheStore.fileStore;
                    synchronized (configFileStore) {
                        configFileStore.context.deleteFile(configFileStore.fileName);
                    }
                    com.google.firebase.remoteconfig.internal.b_2 configContainer = (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
                    if (configContainer != null) {
                        JSONArray experimentsJson = configContainer.d;
                        AbtListener abtListener = configHandler.abtListener;
                        if (abtListener != null) {
                            try {
                                // Experiment parse or update errors are logged and do not stop the
                                // rollouts being published below.
                                abtListener.onExperimentsUpdated(ConfigHandler.toExperiments(experimentsJson));
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException e2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                            }
                        }
                        RolloutsPublisher rolloutsPublisher = configHandler.rolloutsPublisher;
                        try {
                            RolloutsState convert = rolloutsPublisher.converter.convert(configContainer);
                            for (RolloutsListener r : rolloutsPublisher.subscribers) {
                                // Each subscriber is notified on the publisher's executor, not on
                                // the calling thread.
                                rolloutsPublisher.executor.execute(new SwitchRunnable(2, r, convert));
                            }
                        } catch (RolloutsStateException e3) {
                            // A failed conversion notifies no subscriber and is only logged.
                            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e3);
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    return true;
                }
                // A failed task returns false and leaves the cache and file stores untouched.
                return false;
            }
            case 1:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                if (task.isSuccessful()) {
                    // Both trySet calls leave an already completed source unchanged. A failed task
                    // without an exception leaves the source pending.
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                    return null;
                } else {
                    return null;
                }
        }
    }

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
            SharedPreferences sharedPreferences = act.getSharedPreferences("similar_photo", 0);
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

    @Override
    public void execute(Object value) {
        Device.Builder builder = (Device.Builder) target;
        // The value must be a String, or the cast fails.
        builder.setCpuname((String) value);
    }

    @Override
    public void onClick(View v) {
        ResultUtils utils = (ResultUtils) target;
        Intent intent = new Intent(utils.context, BatteryInfoMainActivity.class);
        // A context that is not an Activity gets the extra flag before starting the activity.
        if (!(utils.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        utils.context.startActivity(intent);
    }
}
