/*
 * Builds the download confirmation sheet from its fragment arguments, showing the file name in the
 * title and the URL as the body. The cancel button gets a ClickHandler, and the download button
 * gets a DownloadConfirmClickListener that carries all five argument values on to the download.
 */
package app.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.dialog.DelegatingDialogFragment;
import app.files.home.ClickHandler;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public class DownloadConfirmSheet extends DelegatingDialogFragment.HostActivityDelegate<BrowserMainActivity> {
    public static final int SHEET_TYPE = 0;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.sheet_browser_confirm, viewGroup, false);
        // Arguments must be set before the view is created. Missing keys give null strings, which
        // are passed through unchanged.
        String url = getArguments().getString("url");
        String mimeType = getArguments().getString("mime_type");
        String fileName = getArguments().getString("file_name");
        String referrerUrl = getArguments().getString("referrer_url");
        String userAgent = getArguments().getString("user_agent");
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.dialog_title_confirm_download_file, fileName));
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(url);
        TextView textView = (TextView) inflate.findViewById(R.id.btn_negative);
        textView.setText(R.string.cancel);
        textView.setOnClickListener(new ClickHandler(this, 1));
        TextView textView2 = (TextView) inflate.findViewById(R.id.btn_positive);
        // As a color int, -1 is opaque white.
        textView2.setTextColor(-1);
        textView2.setBackgroundResource(R.drawable.btn_browser_primary_selector);
        textView2.setText(R.string.download);
        // The values are captured now, so later changes to the arguments do not reach the
        // download.
        textView2.setOnClickListener(new DownloadConfirmClickListener(this, url, mimeType, fileName, referrerUrl, userAgent));
        return inflate;
    }
}
