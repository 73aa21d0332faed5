/*
 * Adapts one stored target to five unrelated callback interfaces. Each interface method casts
 * target to the single type it works with, so an instance only works through the interface
 * matching the object it was built with. The paths are separate: a tile click launches a feature
 * from a tools fragment, onComplete starts ad loading for the landing activity, apply turns a
 * count into an app list, a message bar action starts a backup, and a title bar button shows a
 * file details overlay over the cast viewer.
 */
package app.playback.glue;

import android.app.Activity;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import cast.photo.BaseCastViewFragment;
import cast.photo.FadeOutTouchListener;
import app.consent.PlayRequestCallback;
import app.browser.web.TabsFragment;
import app.function.ThrowingFunction;
import app.player.MediaUriProvider;
import app.util.CleanTimeStore;
import app.util.FeatureLauncher;
import app.ui2.ToolsFragment;
import app.device.SizeFormatter;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;

import ora.browser.common.ui.view.ToolsGridView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

public final class DelegatingCallback implements ToolsGridView.FeatureItemListener,
        ThrowingFunction, TitleBar.OnButtonClickListener, PlayRequestCallback, BrowserMessageBar.MessageBarListener {

    public final int mode;
    /**
     * A target of the wrong runtime type fails with ClassCastException only when a method is
     * called, not at construction.
     */
    public final Object target;

    public DelegatingCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // The lazy values (BidMachine) and the player's listener-list event were library internals
    // that no app code asks of this class: left out.

    /** Mode 3: a tools tab tile opens its tool by the tile's key. */
    @Override
    public void onFeatureItemClick(String featureKey) {
        ToolsFragment toolsFragment = (ToolsFragment) this.target;
        FeatureLauncher.launch(toolsFragment.getActivity(), featureKey, null);
    }

    /**
     * The steps run in a fixed order. The analytics session is ended and the activity is handed to
     * AdsManager before loading starts, and the app-open ad is tried last.
     */
    @Override
    public void onComplete() {
        LandingActivity landingActivity = (LandingActivity)this.target;
        LandingActivity.log.info("After handle ads ump");
        if (CleanTimeStore.isDebugToastEnabled(landingActivity)) {
            Toast.makeText(landingActivity, "UMP handled", Toast.LENGTH_SHORT).show();
        }
        AnalyticsTracker.getInstance().notifySessionEnd();
        AdsManager.getInstance().getClass();
        AdsManager.setHeldActivity(landingActivity);
        AdsManager.getInstance().startLoading();
        // An activity that is already finishing still starts ad loading, but never tries the
        // app-open ad.
        if (!landingActivity.isFinishing()) {
            landingActivity.tryToShowAppOpenAd();
        }
    }

    /**
     * Maps a count to an app list. Any positive count loads apps through the presenter's
     * appLockManager, while zero or a negative count returns a new empty list without touching the
     * manager. For example, 3 yields loadApps() and 0 yields []. A null count throws
     * NullPointerException at intValue.
     */
    @Override
    public Object apply(Object count) {
        DisguiseLockPresenter presenter = (DisguiseLockPresenter)this.target;
        Integer intCount = (Integer)count;
        presenter.getClass();
        return (intCount.intValue() > 0)
                ? presenter.appLockManager.loadApps()
                : new ArrayList();
    }

    @Override
    public void onAction() {
        // target must be a TabsFragment. The message bar action goes straight to its presenter's
        // onBackupStart.
        TabsFragment tabsFragment = (TabsFragment)this.target;
        tabsFragment.presenterHolder.getPresenter().onBackupStart();
    }

    @Override
    public void onButtonClick(View view) {
        BaseCastViewFragment baseCastViewFragment = (BaseCastViewFragment)this.target;
        // Playback is paused first, even when no details can be shown, and paused again after the
        // overlay is added.
        baseCastViewFragment.pausePlayback();
        if (baseCastViewFragment.videoPlayManager != null) {
            int i = baseCastViewFragment.videoPlayManager.getCurrentIndex();
            // dataProvider may be null, and then uri is null too.
            MediaUriProvider mediaUriProvider = baseCastViewFragment.videoPlayManager == null
                    ? null : baseCastViewFragment.videoPlayManager.dataProvider;
            Uri uri = mediaUriProvider == null ? null : mediaUriProvider.getUri(i);
            // With no uri, the click ends here with playback paused and no overlay shown.
            if (uri == null) {
                return;
            }
            String uriStr = uri.toString();
            ArrayList arrayList = new ArrayList();
            String scheme = uriStr.startsWith("file://") ? "file://" : new String();
            if (scheme.isEmpty()) {
                arrayList.add(new Pair(baseCastViewFragment.getString(browser.web.file.ora.R.string.detail_path), uriStr));
            } else {
                String path = Uri.decode(uriStr.substring(scheme.length()));
                File file = new File(path);
                Pair pair = new Pair(baseCastViewFragment.getString(browser.web.file.ora.R.string.detail_name), file.getName());
                arrayList.add(pair);
                Pair pair2 = new Pair(baseCastViewFragment.getString(browser.web.file.ora.R.string.detail_path), path);
                arrayList.add(pair2);
                // File.length and lastModified return 0 for a file that does not exist, so a stale
                // URI shows a zero size and the epoch time instead of failing.
                String itemSize = SizeFormatter.format(1, file.length());
                Pair pair3 = new Pair(baseCastViewFragment.getString(browser.web.file.ora.R.string.detail_file_size), itemSize);
                arrayList.add(pair3);
                long lastModified = file.lastModified();
                String createTime = DateUtils.formatDateTime(baseCastViewFragment.requireContext(), lastModified, 21);
                Pair pair4 = new Pair(baseCastViewFragment.getString(browser.web.file.ora.R.string.create_time), createTime);
                arrayList.add(pair4);
            }
            Activity activity = baseCastViewFragment.getActivity();
            if (activity != null) {
                // If the content root is missing, the overlay is still built and stored but never
                // attached.
                ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
                // One listener instance is shared by the overlay and its list, so touches on
                // either reach the same handler.
                FadeOutTouchListener fadeOutTouchListener = new FadeOutTouchListener(baseCastViewFragment);
                View inflatedView = (ViewGroup) View.inflate(baseCastViewFragment.requireContext(),
                        browser.web.file.ora.R.layout.view_layer_detail_info, null);
                inflatedView.setOnTouchListener(fadeOutTouchListener);
                ListView listView = inflatedView.findViewById(browser.web.file.ora.R.id.lv_infos);
                listView.setOnTouchListener(fadeOutTouchListener);
                listView.setAdapter(new BaseCastViewFragment.DetailInfoAdapter(baseCastViewFragment.requireContext(), arrayList));
                // fadeOutView is set before attaching, so the fragment holds the overlay even when
                // container is null.
                baseCastViewFragment.fadeOutView = inflatedView;
                if (container != null) {
                    container.addView(inflatedView);
                }
                baseCastViewFragment.pausePlayback();
            }
        }
    }
}
