package app.ads5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.velvotra.core.BackToFrontAppOpenAdController;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.util.AllFilesAccessHelper;

import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.j0_2;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.ArrayList;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * Multi-interface adapter. kind selects the onClick branch, and target must match the cast of
 * whichever method is called.
 */
public final class FileActionHandler implements BackToFrontAppOpenAdController.BackToFrontListener, u.a_2, BaseDialogFragment.DialogBuilder.ViewBinder, Executable, LazyValue, ListenerSet.Event, TitleBar.ClickListener {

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

    @Override // app.dialog.BaseDialogFragment.DialogBuilder.ViewBinder
    public final void bindView(View view) {
        AppNameProvider appNameProvider = (AppNameProvider) target;
        ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(((AllFilesAccessHelper.GuideAppInfo) appNameProvider).getBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(((AllFilesAccessHelper.GuideAppInfo) appNameProvider).getAppIcon());
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return WaterfallLoader.f((WaterfallLoader) target);
    }

    @Override // io.bidmachine.Executable
    public final void execute(Object data) {
        String str = (String) data;
        ((Device.Builder) target).setHeadsetname(str);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object data) {
        j0_2.d_2.g((DeviceInfo) target, (Player.Listener) data);
    }

    @Override // u.a_2
    public final Object apply(Object data) {
        return AppLovinNativeAdImpl.c((AppLovinNativeAdImpl) target, (v4_2) data);
    }

    @Override // com.welvelix.common.ui.view.TitleBar.ClickListener
    public final void onClick(View v) {
        Context context;
        switch (kind) {
            // Kind 6 switches the chooser to files. Every other kind opens the recycle bin and
            // requires target to be a WhatsAppCleanerMainActivity.
            case 6:
                CastChooseFileActivity castChooseFileActivity = (CastChooseFileActivity) target;
                // 0 is View.VISIBLE, so the click is ignored while the progress view is showing.
                if (castChooseFileActivity.progressView.getVisibility() != 0) {
                    castChooseFileActivity.chooseType = CastChooseFileActivity.ChooseType.File;
                    // The view is updated to the new type before files are reloaded for it.
                    castChooseFileActivity.updateChooseTypeView();
                    castChooseFileActivity.presenterDelegate.getPresenter().loadFiles(true);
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
