/*
 * One click handler shared by several screens; the type selects how the held target is cast and
 * acted on. The cases dismiss an update dialog, ask the cast presenter for volume, reload a news
 * screen in the background, hide a photo detail view, or finish a screen. A type that doesn't
 * match the target's class throws ClassCastException on click.
 */
package app.ui6;

import android.view.View;

import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;

import com.applovin.impl.od_2;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import app.core3.Logger2;
import app.core3.ThreadPools;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.webbrowser.ui.activity.NewsShowActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;

import cast.photo.PhotoViewFragment;

public final class DialogDismissListener implements View.OnClickListener {
    public final Object target;
    /**
     * Selects the branch; 0 to 3 have their own cases, and any other value treats the target as a
     * SuggestRemoveAdsActivity.
     */
    public final int type;

    public DialogDismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((FlexibleUpdateByGpDialogActivity.UpdateDialogFragment) obj).dismiss();
                return;
            case 1:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) obj;
                Logger2 logger2 = CastWebVideoActivity.LOG;
                ((CastWebVideoPresenter) castWebVideoActivity.presenterDelegate.getPresenter()).requestVolume();
                return;
            case 2:
                NewsShowActivity newsShowActivity = (NewsShowActivity) obj;
                // The progress bar is shown and the empty layout hidden on the UI thread before
                // the work is queued, so the screen changes at once rather than when the task
                // runs.
                newsShowActivity.progressBar.setVisibility(View.VISIBLE);
                newsShowActivity.noNewsLayout.setVisibility(View.GONE);
                ThreadPools.highPriorityPool.execute(new od_2(newsShowActivity, 3));
                return;
            case 3:
                ((PhotoViewFragment) obj).detailView.setVisibility(View.GONE);
                return;
            default:
                SuggestRemoveAdsActivity suggestRemoveAdsActivity = (SuggestRemoveAdsActivity) obj;
                suggestRemoveAdsActivity.finish();
                return;
        }
    }
}
