/*
 * Dialog fragment, hosted by the downloads activity, that inflates the shared delete-download-task
 * layout. Its delete and cancel buttons get listeners built from this dialog and an index. It
 * differs from DownloadTaskConfirmDialog in the listener classes and indices and in its single
 * nested callback, DeleteConfirmListener, which no code here invokes. The lifecycle overrides pass
 * through to the superclass, and onSaveInstanceState also logs.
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

import app.ui.handlers.PermissionClickListener;
import app.ui.handlers.UpgradeClickListener;

import app.core3.Logger2;

import app.dialog.DelegatingDialogFragment;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public class DownloadTaskDeleteDialog extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserDownloadsActivity> {
    public static final Logger2 LOG = new Logger2(DownloadTaskDeleteDialog.class.getSimpleName());

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A host can implement this to hear that deletion was confirmed. It is not called within this
     * class.
     */
    public interface DeleteConfirmListener {
        void onDeleteConfirm();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with the container as root. When a container is given, the
        // returned view is that container, and the buttons are found through it.
        View view = inflater.inflate(R.layout.fragment_dialog_delete_download_task, container);
        Button deleteButton = view.findViewById(R.id.btn_delete);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        // Delete uses UpgradeClickListener with index 2 and cancel uses PermissionClickListener
        // with index 4. The listener classes decide the action from the index.
        deleteButton.setOnClickListener(new UpgradeClickListener(this, 2));
        cancelButton.setOnClickListener(new PermissionClickListener(this, 4));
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
        LOG.debug("==> onSaveInstanceState");
    }
}
