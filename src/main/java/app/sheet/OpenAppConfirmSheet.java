/*
 * Builds a sheet that asks whether to open another app. It shows the app's icon and label, taken
 * from the package_name argument, and on confirm launches the intent argument through
 * ActionClickListener action 0.
 */
package app.sheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.device.AndroidUtils;
import app.dialog.DelegatingDialogFragment;
import app.signature.PackageSignatureKey;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.listener2.MultiActionClickListener2;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public class OpenAppConfirmSheet extends DelegatingDialogFragment.HostActivityDelegate<BrowserMainActivity> {
    public static final int SHEET_TYPE = 0;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.sheet_browser_confirm_open_app, viewGroup, false);
        Intent intent = (Intent) getArguments().getParcelable("intent");
        String packageName = getArguments().getString("package_name");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_logo);
        ((RequestBuilder) Glide.with(getContext()).load(new PackageSignatureKey(packageName)).placeholder(R.drawable.ic_vector_browser_default_app_icon)).into(imageView);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(FastScrollerKt.formatHtml(getContext(), getString(R.string.msg_browser_confirm_open_app, new Object[]{AndroidUtils.getAppLabel(getContext(), packageName)})));
        inflate.findViewById(R.id.btn_negative).setOnClickListener(new MultiActionClickListener2(this, 4));
        // Action code 0 selects the ActionClickListener branch that closes this sheet and starts
        // the intent.
        inflate.findViewById(R.id.btn_positive).setOnClickListener(new ActionClickListener(this, intent, 0));
        return inflate;
    }
}
