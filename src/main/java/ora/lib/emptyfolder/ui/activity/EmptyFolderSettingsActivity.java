/*
 * Shows the empty-folder cleaner settings screen with one toggle for scanning Android-created
 * folders. It keeps that toggle and the need_to_scan_android_folder_v2 preference in step.
 * onCreate builds the list from the stored value and keeps the item in toggleItem, which the
 * nested permission dialog and onActivityResult later switch off. The setting stays on only if the
 * folder-picker result for REQUEST_CODE_SELECT_ANDROID_FOLDER returns the exact Android/data tree
 * URI. Cancelling or declining the dialog, or any other picker result, turns the toggle off and
 * writes false.
 */
package ora.lib.emptyfolder.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.ui.listener.GeneralActionClickListener;
import app.ui.listener.ToolActionClickListener;
import app.dialog.BaseDialogFragment;
import app.ui.click.ThinkListAdapter;
import app.base.presenter.PresenterLifecycle;
import settingslisteners.ScanFolderToggleListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import com.welvelix.common.ui.thinklist.ToggleListItem;

public class EmptyFolderSettingsActivity extends BaseActivity<PresenterLifecycle> {
    private static final String PREF_NAME = "empty_folder";
    /**
     * Compared with requestCode in onActivityResult; results for any other request code are passed
     * to super and otherwise ignored here.
     */
    private static final int REQUEST_CODE_SELECT_ANDROID_FOLDER = 43;
    private static final String KEY_NEED_TO_SCAN_ANDROID_FOLDER_V2 = "need_to_scan_android_folder_v2";

    /**
     * Permission prompt for folder access; a cancel is handled like a decline, rolling the scan
     * setting back through disableAndroidFolderScan.
     */
    public static class GrantPermissionDialogFragment extends BaseDialogFragment.ActionTarget<EmptyFolderSettingsActivity> {
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            disableAndroidFolderScan();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds the dialog from the shared tip layout and hides the builder's title, so the
            // layout's image and description carry the message; the close icon and both buttons
            // get their listeners here.
            @SuppressLint("InflateParams") View customView = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            customView.findViewById(R.id.iv_close).setOnClickListener(new ToolActionClickListener(this, 4));
            ((ImageView) customView.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) customView.findViewById(R.id.tv_desc)).setText(R.string.text_grant_permission_to_remove_more);

            Button btnNegative = customView.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.not_now);
            btnNegative.setOnClickListener(new io.bidmachine.media3.ui.d_2(this, 5));

            Button btnPositive = customView.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.grant);
            btnPositive.setOnClickListener(new io.bidmachine.media3.ui.e_2(this, 3));

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.titleVisibility = View.GONE;
            dialogBuilder.customView = customView;
            return dialogBuilder.create();
        }

        /**
         * Rolls the setting back: unchecks the on-screen toggle, stores false under the same
         * preference file and key that onCreate reads, then dismisses this dialog. If the fragment
         * is no longer attached, getActivity() returns null and none of this runs, including the
         * dismiss.
         */
        public void disableAndroidFolderScan() {
            EmptyFolderSettingsActivity emptyFolderSettingsActivity = (EmptyFolderSettingsActivity) getActivity();
            if (emptyFolderSettingsActivity != null) {
                emptyFolderSettingsActivity.toggleItem.setToggleButtonStatus(false);

                SharedPreferences sharedPreferences = emptyFolderSettingsActivity.getSharedPreferences(EmptyFolderSettingsActivity.PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean(EmptyFolderSettingsActivity.KEY_NEED_TO_SCAN_ANDROID_FOLDER_V2, false);
                    editor.apply();
                }
                dismissSafely(emptyFolderSettingsActivity);
            }
        }
    }

    public ToggleListItem toggleItem;
    /**
     * Click handler for the toggle, created with this activity.
     */
    public final ScanFolderToggleListener toggleClickListener = new ScanFolderToggleListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE_SELECT_ANDROID_FOLDER) {
            return;
        }

        // Only a successful result that carries a URI can keep the setting. The comparison is
        // against the full string, so any other folder, or the same folder written in a different
        // encoding, falls through to the rollback below.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null && "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(uri.toString())) {
                ContentResolver contentResolver = getContentResolver();
                // Persisting read and write access lets the grant outlive this process; the toggle
                // stays on and the preference is left untouched.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                return;
            }
        }

        // Reached on cancel, on missing data or on a different folder. It is the same rollback as
        // disableAndroidFolderScan, but through the application context, which opens the same
        // named preference file.
        toggleItem.setToggleButtonStatus(false);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean(KEY_NEED_TO_SCAN_ANDROID_FOLDER_V2, false);
            editor.apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty_folder_cleaner_settings);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 titleMode = titleBar.getConfigure();
        titleMode.g(R.string.title_empty_folder_cleaner_settings);
        titleMode.k(R.drawable.th_ic_vector_arrow_back, new GeneralActionClickListener(this, 4));
        titleMode.b();

        ThinkList main = findViewById(R.id.tl_main);
        ArrayList thinkPreferenceList = new ArrayList<>();

        // getBoolean defaults to false when the key has never been written, so the toggle starts
        // off on first launch.
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean needToScanAndroidData = false;
        if (preferences != null) {
            needToScanAndroidData = preferences.getBoolean(KEY_NEED_TO_SCAN_ANDROID_FOLDER_V2, false);
        }

        ToggleListItem toggleItem = new ToggleListItem(this, 11, getString(R.string.scan_android_created_folders), needToScanAndroidData);
        toggleItem.setToggleButtonClickListener(toggleClickListener);
        thinkPreferenceList.add(toggleItem);
        // Kept in a field so later rollbacks can uncheck the exact item shown in the list.
        this.toggleItem = toggleItem;

        ThinkListAdapter adapter = new ThinkListAdapter(thinkPreferenceList);
        main.setAdapter(adapter);
    }
}
