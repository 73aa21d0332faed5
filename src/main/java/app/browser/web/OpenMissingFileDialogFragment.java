/*
 * Dialog offering a download action and a delete action for one download task whose id arrives in
 * the arguments. The two buttons hold listeners built around this fragment with fixed codes. The
 * id is read in onViewCreated, so it is set before either button can be tapped. Listener declares
 * the two callbacks that receive that id.
 */
package app.browser.web;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.core3.Logger2;
import app.dialog.DelegatingDialogFragment;
import app.ui.listener.FragmentClickListener;

import browser.web.file.ora.R;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public class OpenMissingFileDialogFragment extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserDownloadsActivity> {
    public static final Logger2 LOG =
            new Logger2(OpenMissingFileDialogFragment.class.getSimpleName());

    /**
     * -1 when the arguments lack taskId; stays 0 when there are no arguments at all.
     */
    public long taskId;

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_open_missing_file, container);

        Button downloadButton = rootView.findViewById(R.id.btn_download);
        Button cancelButton = rootView.findViewById(R.id.btn_delete);
        downloadButton.setOnClickListener(new FragmentClickListener(this, 3));
        cancelButton.setOnClickListener(new io.bidmachine.media3.ui.g_2(this, 9));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LOG.debug("==> onSaveInstanceState");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            taskId = args.getLong("taskId", -1);
        }
    }

    /**
     * Both callbacks are keyed by the task id held in taskId.
     */
    public interface Listener {
        void onDownloadRequested(long taskId);
        void onDeleteRequested(long taskId);
    }
}
