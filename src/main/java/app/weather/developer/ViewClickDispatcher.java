/*
 * Serves as one click listener for several unrelated screens: type picks the branch, and target
 * must be the object that branch casts to, otherwise the click throws ClassCastException. Type 0
 * runs a WeatherActionHandler for the developer screen. Type 1 pauses the floating player, leaves
 * fullscreen and swaps its pause and play buttons. Type 2 forwards to the path view's listener,
 * type 3 reloads the current news category, and type 4 opens the junk-scan screen and finishes the
 * photo screen. Any other value finishes the recycled-file preview.
 */
package app.weather.developer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import app.player.floating.FloatingPlayerPresenter;

import app.playback.glue.WeatherActionHandler;

import home.news.NewsListAdapter;
import news.NewsRetryCallback;
import news.NewsShowFragment;

import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                WeatherDeveloperActivity developerActivity = (WeatherDeveloperActivity) target;
                type = WeatherDeveloperActivity.MODE_NONE;
                developerActivity.getClass();
                // A click arrives only while the screen is resumed: the JSON box opens at once.
                new WeatherActionHandler(developerActivity).run();
                break;
            case 1:
                FloatingVideoWidgetController controller = (FloatingVideoWidgetController) target;
                // The controller's floatingWindow must be a FloatingPlayerPresenter.WindowCallback
                // for this cast to succeed.
                FloatingPlayerPresenter presenter = ((FloatingPlayerPresenter.WindowCallback) controller.floatingWindow).presenter;
                presenter.pauseAndNotify(true, true);
                presenter.applyFullscreen(false);
                // Hiding pause and showing play keeps the buttons in step with the pause just
                // requested.
                controller.pauseButton.setVisibility(View.GONE);
                controller.playButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                DirectoryPathView.Listener pathListener = ((DirectoryPathView) target).listener;
                // Without a registered listener, the click does nothing.
                if (pathListener != null) {
                    pathListener.onPathClicked();
                }
                break;
            case 3:
                NewsShowFragment fragment = ((NewsRetryCallback) ((NewsListAdapter.NewsListLoadMoreViewHolder) target).adapter.header).fragment;
                // TextUtils.isEmpty also treats a null category as empty, so without a category
                // nothing is reloaded.
                if (!TextUtils.isEmpty(fragment.category)) {
                    fragment.presenterDelegate.getPresenter().showNews(fragment.category);
                }
                break;
            case 4:
                AlvaVelMainActivity photoActivity = (AlvaVelMainActivity) target;
                type = AlvaVelMainActivity.DEFAULT_INDEX;
                photoActivity.getClass();
                // The new screen is started before the current one finishes.
                photoActivity.startActivity(new Intent(photoActivity, PrepareScanJunkActivity.class));
                photoActivity.finishActivity();
                break;
            default:
                // Every type outside 0 to 4, such as 5 or -1, lands here, so target must then be a
                // RecycledFilePreviewActivity.
                Activity previewActivity = (RecycledFilePreviewActivity) target;
                previewActivity.finish();
        }

    }
}
