/*
 * Runs one of seven actions on a stored target, chosen by an integer kind: an A-B repeat callback,
 * opening widget settings, closing a screen, toggling photo selection, moving from a welcome
 * screen to a select screen, or clearing a rename field. Each branch casts target to its expected
 * type, so kind and target must agree. Kinds 0 to 5 are explicit, and any other kind treats target
 * as a rename dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.browser.web.RenameDownloadVideoDialogFragment;
import photoview.PhotoViewFragment;

import browser.web.file.ora.R;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.lib.photocompress.ui.activity.JalriViaSelectActivity;
import ora.lib.photocompress.ui.activity.JalriViaWelcomeActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ui.dialog.MeDialogFragment;

public final class MenuClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MenuClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) target;
                if (videoBottomBarView.callback != null) {
                    // Only when a callback exists is the play-order event logged with source
                    // "default", before onAbRepeatSet is called.
                    AnalyticsTracker.getInstance().trackEvent("click_play_order", EventParams.of("source", "default"));
                    videoBottomBarView.callback.onAbRepeatSet();
                    return;
                }
                return;
            case 1:
                MeDialogFragment meDialogFragment = (MeDialogFragment) target;
                // Null once the fragment is detached. Nothing is launched or logged then.
                Context activity = meDialogFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WidgetFunctionActivity.class));
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "widgets_settings"));
                    return;
                }
                return;
            case 2:
                ((CastImageActivity) target).finish();
                return;
            case 3:
                PhotoViewFragment photoViewFragment = (PhotoViewFragment) target;
                // Order matters: the checkbox is flipped first, then its new state is passed to
                // the provider for the current page, and only then is the count read. The title
                // therefore shows the provider's count after this tap.
                photoViewFragment.selectCheckBox.setChecked(!photoViewFragment.selectCheckBox.isChecked());
                // provider is used without a null check, so this branch needs a provider set on
                // the fragment.
                photoViewFragment.provider.setSelected(photoViewFragment.pager.getCurrentItem(), photoViewFragment.selectCheckBox.isChecked());
                photoViewFragment.selectText.setText(photoViewFragment.getString(R.string.title_selected_count, photoViewFragment.provider.getSelectedCount()));
                return;
            case 4:
                JalriViaWelcomeActivity jalriViaWelcomeActivity = (JalriViaWelcomeActivity) target;
                // The select screen is started and the welcome screen is finished, so pressing
                // Back from select does not return to welcome.
                jalriViaWelcomeActivity.startActivity(new Intent(jalriViaWelcomeActivity, JalriViaSelectActivity.class));
                jalriViaWelcomeActivity.finish();
                return;
            case 5:
                ((ScreenCheckActivity) target).finish();
                return;
            default:
                RenameDownloadVideoDialogFragment renameDownloadVideoDialogFragment = (RenameDownloadVideoDialogFragment) target;
                TextView textView = renameDownloadVideoDialogFragment.renameInput;
                // When renameInput is null, the clear tap has no effect.
                if (textView != null) {
                    textView.setText("");
                    return;
                }
                return;
        }
    }
}
