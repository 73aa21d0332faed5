/*
 * Click listener that sends a click to one of several screen actions, chosen by the int type
 * passed in, with the BaseActivity target cast to the screen that action expects. The init-engine
 * screen loads an interstitial whose callback moves on to the browser, the cast screen starts
 * looking for devices, the weather screen refreshes either through the location check or with a
 * loading state, the virus alert closes, and every other type hands the empty-folder list to the
 * clean screen. A type paired with the wrong screen throws ClassCastException on click.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.device.DataCacheManager;
import app.billing.CallbackDispatcher;
import cast.photo.BaseCastViewFragment;
import setting.data.PreferenceItem;
import app.interstitial.InterstitialAds;

import java.util.List;

import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.browser.filebrowser.ui.activity.CastDLNAVideoActivity;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity target;
    public final int type;

    public ActivityClickListener(BaseActivity target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.target;
        switch (this.type) {
            case 0:
                AppInitEngineActivity appInitEngineActivity = (AppInitEngineActivity) baseActivity;
                // The ad placement is I_InitEngine; leaving this screen is handled in
                // InitEngineCallback, not here.
                InterstitialAds.loadInterstitial(appInitEngineActivity, "I_InitEngine", new InitEngineCallback(appInitEngineActivity));
                return;
            case 1:
                CastDLNAVideoActivity castDLNAVideoActivity = (CastDLNAVideoActivity) baseActivity;
                // The fragment is looked up by tag on each click, and if nothing is registered
                // under VIDEO_FRAGMENT the click does nothing.
                BaseCastViewFragment baseCastViewFragment = (CastDLNAVideoActivity.VideoFragment) castDLNAVideoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                if (baseCastViewFragment != null) {
                    // The cast bar at the bottom looks for TVs to cast the video to.
                    baseCastViewFragment.videoPlayManager.startCastDetection();
                }
                return;
            case 2:
                WeatherMainActivity weatherMainActivity = (WeatherMainActivity) baseActivity;
                String[] permissions = {"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"};
                // Both fine and coarse location must be granted for the location-config path;
                // otherwise the loading view shows and the presenter is asked for weather info
                // with a null first argument.
                if (weatherMainActivity.permissionHelper.hasPermissions(permissions)) {
                    weatherMainActivity.checkLocationConfig(true, new CallbackDispatcher(weatherMainActivity), false);
                } else {
                    weatherMainActivity.showLoading();
                    weatherMainActivity.presenterDelegate.getPresenter().showWeatherInfo(null, true);
                }
                return;
            case 3:
                ((RealtimeVirusDetectedActivity) baseActivity).finish();
                return;
            default:
                EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity) baseActivity;
                // A screen that is already finishing ignores the click, so a second tap after the
                // first has called finish cannot launch the clean screen again.
                if (emptyFolderMainActivity.isFinishing()) {
                    return;
                }
                List<PreferenceItem> folders = emptyFolderMainActivity.pathAdapter.items;
                Intent intent = new Intent(emptyFolderMainActivity, CleanEmptyFolderActivity.class);
                // The folder list is handed over through the shared cache
                DataCacheManager.getInstance().put(folders, "empty_folder://empty_folders");
                // The cache entry is written first, so it is in place before the clean screen is
                // launched.
                emptyFolderMainActivity.startActivity(intent);
                // The zero arguments turn off the transition animation, and this screen is closed
                // once the hand-off is done.
                emptyFolderMainActivity.overridePendingTransition(0, 0);
                emptyFolderMainActivity.finish();
                return;
        }
    }
}
