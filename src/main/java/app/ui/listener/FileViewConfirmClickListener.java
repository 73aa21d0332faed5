/*
 * Confirms a file view deletion dialog: selection mode ends, then each selected item is mapped by
 * SwitchFunction(0), gathered in an ordered LinkedHashSet without repeats, and passed to the
 * presenter's deleteFiles.
 */
package app.ui.listener;

import android.content.DialogInterface;

import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import app.core3.Logger2;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class FileViewConfirmClickListener implements DialogInterface.OnClickListener {
    public final FileViewActivity activity;

    public FileViewConfirmClickListener(FileViewActivity fileViewActivity) {
        this.activity = fileViewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Logger2 fileViewLog = FileViewActivity.LOG;
        this.activity.setViewMode(FileViewActivity.FileViewMode.View);
        this.activity.presenterHolder.get().deleteFiles((LinkedHashSet) this.activity.adapter.selectedItems.stream().map(new SwitchFunction(0)).collect(Collectors.toCollection(new LinkedHashSetSupplier())));
    }
}
