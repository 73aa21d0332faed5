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

import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * Multi-interface adapter: target must match the cast of whichever method is called (kind 2: the
 * Meizu guide's app view, kind 7: the WhatsApp cleaner's recycle bin button).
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
        // Kind 7: the WhatsApp cleaner's title bar opens the recycle bin. (Kind 6, the cast file
        // chooser's switch to files, is gone: no app code builds this class for it.)
        context = (WhatsAppCleanerMainActivity) target;
        context.startActivity(new Intent(context, FileRecycleBinActivity.class));
    }
}
