package app.ads5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.velvotra.core.BackToFrontAppOpenAdController;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.util.AllFilesAccessHelper;

import java.util.ArrayList;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * Multi-interface adapter: target must match the cast of whichever method is called (kind 2: the
 * Meizu guide's app view, kind 6: the cast file chooser's files button, kind 7: the WhatsApp
 * cleaner's recycle bin button).
 */
public final class FileActionHandler implements BackToFrontAppOpenAdController.BackToFrontListener, BaseDialogFragment.DialogBuilder.ViewBinder, TitleBar.ClickListener {

    public final int kind;
    public final Object target;

    public FileActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void dispatchListeners(Activity activity) {
        ArrayList listeners = ((AdsManager) target).listenerHolder.listeners;
        // Each listener is only passed to getClass(), which throws NullPointerException for a null
        // entry.
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener listener : (ArrayList<AdsManager.AdEventListener>) listeners) {
                listener.getClass();
            }
        }
    }

    // BidMachine's waterfall loader (get), device builder (execute) and media3 device-info event
    // (invoke), and AppLovin's native ad mapper (apply) were SDK internals that no app code builds
    // this class for; they are gone.

    @Override // app.dialog.BaseDialogFragment.DialogBuilder.ViewBinder
    public final void bindView(View view) {
        AppNameProvider appNameProvider = (AppNameProvider) target;
        ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(((AllFilesAccessHelper.GuideAppInfo) appNameProvider).getBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(((AllFilesAccessHelper.GuideAppInfo) appNameProvider).getAppIcon());
    }

    @Override // com.welvelix.common.ui.view.TitleBar.ClickListener
    public final void onClick(View v) {
        Context context;
        switch (kind) {
            // Kind 6 switches the chooser to files. Every other kind opens the recycle bin and
            // requires target to be a WhatsAppCleanerMainActivity.
            case 6:
                CastChooseFileActivity castChooseFileActivity = (CastChooseFileActivity) target;
                // The click is ignored while the progress view is showing.
                if (castChooseFileActivity.progressView.getVisibility() != View.VISIBLE) {
                    castChooseFileActivity.chooseType = CastChooseFileActivity.ChooseType.File;
                    // The view is updated to the new type before files are reloaded for it.
                    castChooseFileActivity.updateChooseTypeView();
                    castChooseFileActivity.presenterDelegate.getPresenter().scanDevices(true);
                    return;
                }
                return;
            default:
                context = (WhatsAppCleanerMainActivity) target;
                context.startActivity(new Intent(context, FileRecycleBinActivity.class));
                break;
        }
    }
}
