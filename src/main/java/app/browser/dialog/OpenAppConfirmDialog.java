/*
 * Asks before leaving for another app. The arguments carry the Intent to launch and the target
 * package name. The package name supplies both the icon and the label in the message, and the
 * positive button hands the Intent to OpenAppClickListener.
 */
package app.browser.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.AndroidUtils;
import app.dialog.DelegatingDialogFragment;
import app.signature.PackageSignatureKey;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.listener4.ActionClickListener;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * Confirmation dialog asking the user to open an external app.
 * Displays the target app icon/name and asks the user to confirm opening it.
 */
public class OpenAppConfirmDialog extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserActivity> {
    public static final int DEFAULT_ARG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm_open_app, container, false);

        Intent intent = this.getArguments().getParcelable("intent");
        String packageName = this.getArguments().getString("package_name");

        ImageView icon = view.findViewById(R.id.iv_logo);
        // Glide loads the icon from a PackageSignatureKey model for the package. A default app
        // icon shows as a placeholder until the load resolves.
        Glide.with(this.getContext()).load(new PackageSignatureKey(packageName))
                .placeholder(R.drawable.ic_vector_browser_default_app_icon).into(icon);

        TextView content = view.findViewById(R.id.tv_content);
        // The app label fills the message template, and formatHtml turns the result into styled
        // text before it is set on the content view.
        String msg = this.getString(R.string.msg_browser_confirm_open_app,
                new Object[]{AndroidUtils.getAppLabel(this.getContext(), packageName)});
        content.setText(FastScrollerKt.formatHtml(this.getContext(), msg));

        view.findViewById(R.id.btn_negative).setOnClickListener(new ActionClickListener(this, 5));
        view.findViewById(R.id.btn_positive).setOnClickListener(new OpenAppClickListener(this, intent));

        return view;
    }
}
