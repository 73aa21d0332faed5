/*
 * Handles taps for two adapters, picked by type. Type 0 serves the cast service icon grid: with
 * storage access it opens the file chooser for the tapped item's cast type, and without it it asks
 * for access. Any other type serves the preview scroller and scrolls the preview fragment's list
 * to the tapped position.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.eventstore.BindingHolder;
import app.permission.PermissionHelper;
import app.util.AllFilesAccessHelper;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.browser.filebrowser.ui.activity.CastServiceActivity;

import jalrivia.ui.PreviewScrollerAdapter;
import ui.compress.JalriViaPreviewFragment;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public StoragePermissionClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v){
        switch(type){
            case 0:
                CastServiceActivity.IconAdapter iconAdapter = (CastServiceActivity.IconAdapter) adapter;
                CastServiceActivity.IconAdapter.ClickListener cl = iconAdapter.clickListener;
                // When the icon adapter has no click listener set, the tap does nothing.
                if(cl != null){
                    // position must index items, because the cast type is read before the access
                    // check.
                    int castType = iconAdapter.items.get(position).type;
                    CastServiceActivity activity = (CastServiceActivity) ((androidx.core.app.c_2) cl).b;
                    CastServiceActivity.LOG.debug("checkStoragePermissions");
                    String[] permissions = CastServiceActivity.STORAGE_PERMISSIONS;
                    // From Android 11 (API 30, R) up, access means all-files access. Below that,
                    // it means holding the runtime STORAGE_PERMISSIONS.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? !AllFilesAccessHelper.hasAllFilesAccess(activity) : !activity.permissionRequester.hasPermissions(permissions)){
                        CastServiceActivity.LOG.debug("getStoragePermissions");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (!AllFilesAccessHelper.hasAllFilesAccess(activity)) {
                                try {
                                    // The request and the settings fallback both use request code
                                    // 1433, so the activity sees one code whichever path ran.
                                    PermissionHelper.requestAllFilesAccess(activity, 1433, true);
                                } catch (Exception e) {
                                    // Fall back to the system settings screen and show the guide
                                    CastServiceActivity.LOG.error(null, e);
                                    activity.startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1433);
                                    CommonGuideDialogActivity.showGuide(3, activity);
                                }
                            }
                        } else if (!activity.permissionRequester.hasPermissions(permissions)) {
                            activity.permissionRequester.requestPermissions(permissions, new com.applovin.impl.sdk.ad.e_2(activity, 4), false, false);
                        }
                    } else{
                        // The chooser opens only when access is already granted. The cast
                        // controller is one for the app and keeps its device, which the chooser
                        // casts to: nothing is handed to it here.
                        CastChooseFileActivity.start(activity, castType, true);
                    }
                }
                break;
            default:
                PreviewScrollerAdapter.PreviewSelectListener sel = ((PreviewScrollerAdapter) adapter).listener;
                if (sel != null) {
                    // The listener must be a BindingHolder owned by a JalriViaPreviewFragment, or
                    // these casts throw.
                    JalriViaPreviewFragment fragment = (JalriViaPreviewFragment)((BindingHolder)sel).owner;
                    // position is the one fixed when this listener was built; it is not read again
                    // at click time.
                    fragment.recyclerView.smoothScrollToPosition(position);
                }
                break;
        }

    }
}
