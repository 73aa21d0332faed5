/*
 * Dispatches a click to one of several close, dismiss or open actions chosen by the action number
 * given at construction, and casts the stored target to the class that action needs. Action
 * numbers 1 to 6 have their own cases, and every other number finishes an
 * AlvaVelDeveloperActivity. A mismatched pair of number and target ends in ClassCastException.
 */
package app.ads3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.browser.dialog.DownloadConfirmDialog;
import app.files.home.CastListFragment;
import app.player.floating.FloatingControls;
import app.player.floating.FloatingPlayerPresenter;
import app.ratedialog.RateStarsDialogFragment;

import browser.home.HomeView;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import home.news.NewsFeedAdapter;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelDeveloperActivity;

public final class DeveloperClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DeveloperClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    // The action index selects which target's click handling runs.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Case 0 (Moloco's native ad click) was an SDK internal that no app code builds this
            // listener for; it is gone.
            case 1:
                WeatherDeveloperActivity weatherDeveloperActivity = (WeatherDeveloperActivity) this.target;
                // The callback handed to the dialog is a c_2 built from this activity and the
                // value 1.
                weatherDeveloperActivity.showJsonInputDialog(new com.applovin.impl.sdk.nativeAd.c_2(weatherDeveloperActivity, 1));
                break;
            case 2:
                FloatingPlayerPresenter floatingPlayerPresenter = ((FloatingPlayerPresenter.WindowCallback) ((FloatingVideoWidgetController) this.target).floatingWindow).presenter;
                // A null token removes every pending callback and message on the presenter's
                // handler, so nothing queued earlier runs after the controls go away.
                floatingPlayerPresenter.handler.removeCallbacksAndMessages(null);
                FloatingControls manager = floatingPlayerPresenter.managerCallback;
                // Dismissal is skipped when no controls manager is attached.
                if (manager != null) {
                    manager.dismiss();
                }
                break;
            case 3:
                CastListFragment castListFragment = (CastListFragment) this.target;
                FragmentManager parentFragmentManager = castListFragment.getParentFragmentManager();
                // commit schedules the removal on the fragment manager, so the fragment is
                // detached after this handler returns rather than at once.
                parentFragmentManager.beginTransaction().remove(castListFragment).commit();
                break;
            case 4:
                // The home header's search engine icon opens the engine chooser.
                ((BrowserMainActivity.HomeItemClickListener) ((HomeView.Host) ((NewsFeedAdapter.HeaderViewHolder) this.target).adapter.listener).adapter.itemClickListener).onSearchEngineClicked();
                break;
            case 5:
                RateStarsDialogFragment rateStarsDialogFragment = (RateStarsDialogFragment) this.target;
                FragmentActivity activity = rateStarsDialogFragment.getActivity();
                // getActivity is null once the fragment is detached, and in that case the click
                // does nothing.
                if (activity != null) {
                    rateStarsDialogFragment.dismissSafely(activity);
                }
                break;
            case 6:
                DownloadConfirmDialog downloadConfirmDialog = (DownloadConfirmDialog) this.target;
                // The host is cast to WebBrowserActivity, so this dialog must be shown only from
                // that activity.
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) downloadConfirmDialog.getActivity();
                if (webBrowserActivity != null) {
                    downloadConfirmDialog.dismissSafely(webBrowserActivity);
                }
                break;
            // Reached for action 0, action 7 and any other unmatched number.
            default:
                ((AlvaVelDeveloperActivity) this.target).finish();
                break;
        }
    }
}
