/*
 * Dialog fragment, hosted by the downloads activity, that shows the delete-download-task layout
 * with a delete and a cancel button. Each button's listener is built from this dialog plus an
 * index, so what a button does is decided in those listener classes. The two nested interfaces
 * each declare a single callback, and nothing in this class calls them. The lifecycle overrides
 * only defer to the superclass, except onSaveInstanceState, which also logs.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import browser.web.file.ora.R;

import app.ui.listener.MultiPageClickListener;

import app.core3.Logger2;

import app.dialog.DelegatingDialogFragment;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public class DownloadTaskConfirmDialog extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserDownloadsActivity> {
    /** The host's answer to "delete the selected downloads?". */
    public interface ExitCallback {
        void onExitConfirmed();
    }

    public static final Logger2 LOG = new Logger2(DownloadTaskConfirmDialog.class.getSimpleName());

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface DeleteTaskCallback {
        void onTaskDeleted();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with the container as root and no attach flag. When a container
        // is given, the returned view is that container, and the buttons are looked up through it.
        final View view = inflater.inflate(R.layout.fragment_dialog_delete_download_task, container);
        final Button deleteButton = view.findViewById(R.id.btn_delete);
        final Button cancelButton = view.findViewById(R.id.btn_cancel);
        // The delete listener gets index 4 and the cancel listener index 5.
        // DownloadTaskDeleteDialog uses the same layout with other listener classes.
        deleteButton.setOnClickListener(new MultiPageClickListener(this, 4));
        cancelButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 5));
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Logs after the superclass has saved its state.
        LOG.debug("==> onSaveInstanceState");
    }
}
