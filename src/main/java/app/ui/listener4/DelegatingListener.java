/*
 * Wraps one target object and answers several callback interfaces by casting that target to the
 * type each callback needs. An instance therefore serves only the callback that matches what it
 * was built with; any other callback fails with ClassCastException.
 */
package app.ui.listener4;

import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;


import browser.web.file.ora.R;

import com.explorestack.protobuf.adcom.Context;


import io.bidmachine.Executable;

import app.dialog.BaseDialogFragment;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.util.AllFilesAccessHelper;
import app.permission.AppNameProvider;
import app.files.home.FilesFragment;
import app.base.AdBaseActivity;
import app.backup.ui.AppListAdapter;

public final class DelegatingListener implements
        BaseDialogFragment.DialogBuilder.ViewBinder, Executable,
        FilesFragment.CategoryAdapter.CategoryClickCallback,
        AdBaseActivity.Callback, AppListAdapter.ItemClickListener {

    public final Object target;

    public DelegatingListener(Object obj) {
        this.target = obj;
    }

    /**
     * The argument must be a String; it is passed to setUa on the wrapped Context.Device.Builder.
     */
    @Override // io.bidmachine.Executable
    public final void execute(Object obj) {
        ((Context.Device.Builder) this.target).setUa((String) obj);
    }

    @Override
    public final void onComplete() {
        ((AntivirusMainActivity) this.target).onResumeAfterAd();

    }

    // The BidMachine player's listener and text-cue consumer and Unity's web message bridge were
    // SDK internals that nothing in the app builds this class for; they are gone.

    @Override
    public final void bindView(View view) {
        // The target must be both an AppNameProvider and an AllFilesAccessHelper.AppInfo. The
        // three views are filled with its background tint, its app drawable and the launcher icon
        // loaded through its context.
        AllFilesAccessHelper.AppInfo appInfo = (AllFilesAccessHelper.AppInfo) ((AppNameProvider) this.target);
        ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(appInfo.getBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(appInfo.getAppDrawable());
        ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(ContextCompat.getDrawable(appInfo.context, R.drawable.ic_launcher_big));

    }
}
