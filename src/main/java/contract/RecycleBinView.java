package contract;

import android.content.Context;

import java.util.List;

import app.recycle.RecycledFileList;

import mvpview.BaseView;

/**
 * The WhatsApp cleaner's recycle bin screen: lists the recycled files by kind and shows the
 * progress of a restore or a permanent delete (the task id names its dialog).
 */
public interface RecycleBinView extends BaseView {
    Context getContext();

    void showRecycledFiles(List<RecycledFileList> recycledFileLists);

    void showRestoreProgressDialog(int count, String taskId);

    void showDeleteProgressDialog(int count, String taskId);

    void dismissRestoreProgressDialog();

    void dismissDeleteProgressDialog();

    void updateRestoreProgress(int progress);

    void updateDeleteProgress(int progress);
}
