package app.ui.listener4;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import browser.web.file.ora.R;

import com.explorestack.protobuf.adcom.Context;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import ig.x_2;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.extractor.text.CuesWithTiming;

import app.dialog.BaseDialogFragment;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.util.AllFilesAccessHelper;
import app.permission.AppNameProvider;
import app.files.home.FilesFragment;
import app.base.AdBaseActivity;
import app.backup.ui.AppListAdapter;

/**
 * One adapter for many callback interfaces. Each method casts target to the type it expects, so an
 * instance works only through the interface that matches the object passed in. Any other method
 * throws ClassCastException.
 */
public final class DelegatingListener implements
        BaseDialogFragment.DialogBuilder.ViewBinder, WebViewCompat.WebMessageListener, Executable,
        ListenerSet.Event, Consumer,
        FilesFragment.CategoryAdapter.CategoryClickCallback,
        AdBaseActivity.Callback, AppListAdapter.ItemClickListener {

    public final Object target;

    public DelegatingListener(Object obj) {
        this.target = obj;
    }

    @Override // io.bidmachine.Executable
    public final void execute(Object obj) {
        ((Context.Device.Builder) this.target).setUa((String) obj);
    }

    @Override
    public final void onComplete() {
        ((AntivirusMainActivity) this.target).onResumeAfterAd();

    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // target must be a SimpleBasePlayer.State and obj a Player.Listener, or the cast fails.
        SimpleBasePlayer.D((SimpleBasePlayer.State) this.target, (Player.Listener) obj);

    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public final void accept(Object obj) {
        ((x_2.a_2) this.target).c((CuesWithTiming) obj);

    }

    @Override // androidx.webkit.WebViewCompat.WebMessageListener
    public final void onPostMessage(WebView webView, WebMessageCompat message, Uri uri, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        ((WebViewBridgeInterface) this.target).onHandleCallback(webView, message, uri, isMainFrame, replyProxy);

    }

    @Override
    public final void bindView(View view) {
        // The inflated layout must hold all three image ids, since findViewById returns null for a
        // missing id and the call on that null throws.
        AllFilesAccessHelper.AppInfo appInfo = (AllFilesAccessHelper.AppInfo) ((AppNameProvider) this.target);
        ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(appInfo.getBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(appInfo.getAppDrawable());
        ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(u2.a_2.getDrawable(appInfo.context, R.drawable.ic_launcher_big));

    }
}
