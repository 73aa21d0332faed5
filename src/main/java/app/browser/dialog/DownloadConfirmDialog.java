/*
 * Shows a download confirmation hosted by WebBrowserActivity. The URL, MIME type, file name,
 * referrer and user agent come from the arguments; the title names the file and the body shows the
 * URL. The confirm button gets a DownloadConfirmClickListener built with all five values, and that
 * listener closes the dialog and starts the download.
 */
package app.browser.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads3.DeveloperClickListener;
import app.dialog.DelegatingDialogFragment;

import browser.web.file.ora.R;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * Confirmation dialog for downloading a file.
 */
public class DownloadConfirmDialog extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserActivity> {
    public static final int DEFAULT_ARG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm, container, false);

        // Each value is null when its key is missing from the arguments. A null file name is still
        // passed to the title format.
        String url = this.getArguments().getString("url");
        String mimeType = this.getArguments().getString("mime_type");
        String fileName = this.getArguments().getString("file_name");
        String referrerUrl = this.getArguments().getString("referrer_url");
        String userAgent = this.getArguments().getString("user_agent");

        TextView title = view.findViewById(R.id.tv_title);
        title.setText(this.getResources().getString(R.string.dialog_title_confirm_download_file, new Object[]{fileName}));

        TextView content = view.findViewById(R.id.tv_content);
        content.setText(url);

        TextView cancel = view.findViewById(R.id.btn_negative);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new DeveloperClickListener(this, 6));

        TextView confirm = view.findViewById(R.id.btn_positive);
        // -1 is the ARGB int 0xFFFFFFFF, so the confirm label is drawn opaque white over the
        // primary button background.
        confirm.setTextColor(-1);
        confirm.setBackgroundResource(R.drawable.btn_browser_primary_selector);
        confirm.setText(R.string.download);
        confirm.setOnClickListener(new DownloadConfirmClickListener(this, url, mimeType, fileName, referrerUrl, userAgent));

        return view;
    }
}
