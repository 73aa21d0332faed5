package app.dialog;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.ads5.MediaActionHandler;
import app.files.home.FilesFragment;
import app.interstitial.AppEnabledSettings;
import pager.PagerSwitcher;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.torch.ui.view.TorchView;

/**
 * One listener class for many screens. actionId picks the branch, and target must be the type that
 * branch casts to, or onClick throws ClassCastException.
 */
public final class DispatchingClickListener
        implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public DispatchingClickListener(Object object, int action) {
        this.actionId = action;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Any actionId other than 0 to 7 falls to the default branch, which expects a TorchView
        // target.
        switch (this.actionId) {
            case 0: {
                ConfigFragment fragment = (ConfigFragment) this.target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 2: {
                ((CastChooseFileActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 3: {
                Fragment fragment = (FilesFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                // Settings open only when the fragment sits in a BrowserMainActivity. A detached
                // fragment gives null, which also fails instanceof, so the tap does nothing.
                if (activity != null && activity instanceof BrowserMainActivity) {
                    BrowserMainActivity browserActivity = (BrowserMainActivity) activity;
                    Intent intent = new Intent(browserActivity, SettingsActivity.class);
                    browserActivity.settingsLauncher.launch(intent);
                }
                break;
            }
            case 7: {
                AlvaVelRecycleBinActivity activity = (AlvaVelRecycleBinActivity) this.target;
                ArrayList list = activity.adapter.getSelectedPhotos();
                activity.presenterDelegate.getPresenter().restoreItems(list);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap map = new HashMap<>();
                // The event records the range computed from the size of the selection that was
                // passed to restoreItems.
                map.put("range", AppEnabledSettings.getCountRange(list.size()));
                tracker.sendEvent("restore_similar_photos", map);
                break;
            }
            case 4: {
                ((BreakInAlertListActivity) this.target).setEditMode(false);
                break;
            }
            case 5: {
                ((DuplicateFilesMainActivity) this.target).finish();
                break;
            }
            case 6: {
                ((PagerSwitcher) this.target).switchTo(2);
                break;
            }
            case 1: {
                ViewPager2 viewPager = ((GuideActivity) this.target).viewPager;
                // ViewPager2 clamps an index past the last page, so a tap on the last page stays
                // there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            }
            default: {
                TorchView.TorchListener listener = ((TorchView) this.target).listener;
                // With no listener set, the tap is ignored. A set listener must be a
                // MediaActionHandler whose target is a TorchActivity.
                if (listener != null) {
                    TorchActivity torchActivity = (TorchActivity) ((MediaActionHandler) listener).target;
                    torchActivity.updateTorch();
                }
                break;
            }
        }
    }
}
