package com.applovin.impl.mediation.debugger.ui.testmode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core3.ThreadPools;
import app.browser.task.CastWebCommandTwoTask;
import app.web.HttpServiceManager;
import app.interstitial.ShortcutHelper;
import app.remoteconfig.InitRunnable;

import browser.home.HomeView;
import browser.web.file.ora.R;

import ora.browser.filebrowser.ui.activity.CastServiceActivity;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen, view or dialog it acts on.
 */
public final class d_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public d_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2:
                // Same play/pause switch as the casting bar of the cast tab.
                if (((CastServiceActivity) this.b).playing) {
                    if (HttpServiceManager.getInstance().isRunning()) {
                        ThreadPools.normalPool.execute(new CastWebCommandTwoTask());
                    }
                } else if (HttpServiceManager.getInstance().isRunning()) {
                    ThreadPools.normalPool.execute(new InitRunnable(1));
                }
                return;
            case 3: {
                Context context = ((HomeView) this.b).getContext();
                context.startActivity(new Intent(context, WeatherMainActivity.class));
                return;
            }
            case 4: {
                // The banner offers the same exact-alarm request as the dialog shown on entry.
                CysaRelActivity.ExactAlarmPermissionDialog dialog = new CysaRelActivity.ExactAlarmPermissionDialog();
                dialog.setCancelable(false);
                dialog.showDialog((CysaRelActivity) this.b, "AskForExactAlarmDialogFragment");
                return;
            }
            case 5: {
                // Adds the game box shortcut to the launcher; the suggestion is not shown again.
                SelmeMexMainActivity.SuggestCreateShortcutDialog dialog = (SelmeMexMainActivity.SuggestCreateShortcutDialog) this.b;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    ShortcutHelper.createShortcut(activity, "shortcut://game_assistant", "game_assistant",
                            activity.getString(R.string.title_game_boost), R.drawable.ic_vector_feature_game_assistant);
                    SharedPreferences preferences = activity.getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        preferences.edit().putBoolean("should_create_game_shortcut", false).apply();
                    }
                    dialog.dismissSafely(activity);
                    if (dialog.shouldFinishIfCancel) {
                        activity.finish();
                    }
                }
                return;
            }
            case 6: {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) this.b;
                activity.startActivity(new Intent(activity, PrepareScanJunkActivity.class));
                return;
            }
            case 7:
                ((FenbeVexRecycleBinActivity) this.b).finish();
                return;
            default: {
                // Wi-Fi details need the location permission and location turned on.
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) this.b;
                if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                } else {
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }
        }
    }
}
