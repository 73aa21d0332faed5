package app.media3;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.dialog.BaseDialogFragment;
import app.util.AllFilesAccessHelper;
import browser.web.file.ora.R;

/**
 * The app's small callbacks, merged: which picks the caller's case, target is what it acts on.
 * Case 2 (ConsumeAllCallback) only carries the licence debug screen's ActivityCallback, which
 * CallbackRunnable reads when a consume ends.
 */
public final class VivoClickListener implements BaseDialogFragment.DialogBuilder.ViewBinder {
    public final Object target;
    public final int which;

    public VivoClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    /** Case 1, VivoAntiKilledGuideDialogActivity: fills the dialog's title art with this app. */
    @Override
    public final void bindView(View view) {
        AllFilesAccessHelper.AppInfo appInfo = (AllFilesAccessHelper.AppInfo) this.target;
        ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(appInfo.getBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(appInfo.getAppDrawable());
        ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(ContextCompat.getDrawable(appInfo.context, R.drawable.ic_launcher_big));
    }
}
