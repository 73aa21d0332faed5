package io.bidmachine.media3.ui;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.document.DocumentNode;
import app.main.listener.PostNotificationDialogFragment;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;

/**
 * The app's click handlers; type picks the handler and target is the screen or dialog it acts on.
 */
public final class e_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public e_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 1:
                ((CastHelpActivity) this.b).finish();
                return;
            case 2:
                // The button shows once the update animation is done; it closes the screen.
                ((VirusPatternUpdateActivity) this.b).finish();
                return;
            case 3: {
                // Asks for the Android/data folder; onActivityResult keeps the grant only for
                // exactly that tree.
                EmptyFolderSettingsActivity.GrantPermissionDialogFragment dialog = (EmptyFolderSettingsActivity.GrantPermissionDialogFragment) this.b;
                EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) dialog.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    intent.putExtra("android.provider.extra.INITIAL_URI", DocumentNode.fromTreeUri(activity,
                            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")).uri);
                    // 43 is the activity's REQUEST_CODE_SELECT_ANDROID_FOLDER.
                    activity.startActivityForResult(intent, 43);
                    dialog.dismissSafely(activity);
                }
                return;
            }
            case 4: {
                // Request code 258 is the one BrowserMainActivity reads back, by either path.
                PostNotificationDialogFragment dialog = (PostNotificationDialogFragment) this.b;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissDialog(activity);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 258);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        activity.startActivityForResult(intent, 258);
                    }
                }
                return;
            }
            default: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) this.b;
                activity.runIfPinSupported(() -> AppWidgetManager.getInstance(activity).requestPinAppWidget(
                        new ComponentName(activity, EstimatedBatteryWidgetProvider.class), null, null));
            }
        }
    }
}
