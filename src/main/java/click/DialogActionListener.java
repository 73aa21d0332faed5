package click;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.device.DataCacheManager;
import app.gallery.ImageModel;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;
import ui.compress.JalriViaPreviewFragment;

/** Dialog button clicks of several screens; action picks the case and dialog must match it. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object dialog;
    public final int action;

    public DialogActionListener(Object dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 1: {
                // Backup result "check": the backup manager lists the saved APKs.
                AppManagerActivity.BackupResultDialog resultDialog = (AppManagerActivity.BackupResultDialog) dialog;
                if (resultDialog.getActivity() != null) {
                    resultDialog.getActivity().startActivity(new Intent(resultDialog.getActivity(), AppBackupManagerActivity.class));
                }
                break;
            }
            case 2: {
                // Photo compress preview "continue": the photos shown are compressed at the quality
                // picked. The compressing screen reads their ids from the shared cache.
                JalriViaPreviewFragment fragment = (JalriViaPreviewFragment) ((Fragment) dialog).getParentFragment();
                FragmentActivity activity = fragment == null ? null : fragment.getActivity();
                if (activity == null) {
                    break;
                }
                long[] ids = new long[fragment.photos.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = ((ImageModel) fragment.photos.get(i)).id;
                }
                DataCacheManager.getInstance().put(ids, "photo_compress://images");
                activity.startActivity(new Intent(activity, PhotoCompressingActivity.class)
                        .putExtra(PhotoCompressingActivity.EXTRA_COMPRESS_QUALITY, fragment.quality));
                activity.finish();
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}
