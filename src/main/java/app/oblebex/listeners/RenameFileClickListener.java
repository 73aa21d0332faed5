/*
 * Download menu action that opens RenameVideoDialogFragment for the selected task, passing its id
 * and a base file name, then dismisses the menu sheet.
 */
package app.oblebex.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import model.DownloadTask;

import app.browser.web.RenameVideoDialogFragment;
import app.device.FileUtils;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public final class RenameFileClickListener implements View.OnClickListener {
    public final WebBrowserDownloadsActivity.DownloadMenuSheet adapter;
    public final WebBrowserDownloadsActivity activity;

    public RenameFileClickListener(WebBrowserDownloadsActivity.DownloadMenuSheet adapter, WebBrowserDownloadsActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebBrowserDownloadsActivity.DownloadMenuSheet sheet = this.adapter;
        DownloadTask task = activity.task.info;
        long taskId = task.id;
        String filePath = task.localPath;
        // With a non-empty localPath, the name comes from that file's name run through
        // FileUtils.removeExtension; otherwise the stored fileName is used as it is.
        String fileNameWithoutSuffix = !TextUtils.isEmpty(filePath)
                ? FileUtils.removeExtension(new File(filePath).getName()) : task.fileName;
        RenameVideoDialogFragment dialog = new RenameVideoDialogFragment();
        Bundle bundle = new Bundle();
        // These argument keys must match the ones the rename dialog reads.
        bundle.putLong("taskId", taskId);
        bundle.putString("fileNameWithoutSuffix", fileNameWithoutSuffix);
        dialog.setArguments(bundle);
        // The dialog is shown under the tag Rename before the sheet closes.
        dialog.showDialog(activity, "Rename");
        sheet.dismissDialog(activity);
    }
}
