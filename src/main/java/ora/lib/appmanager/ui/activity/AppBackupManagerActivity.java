/*
 * Shows backed-up APK files in an expandable list with sticky group headers, once storage access
 * is granted. onCreate builds the list and title bar, then checks access. If access is held,
 * onStorageAccessResult(true) asks the presenter to load the backups. If not, it starts a runtime
 * permission request or the all-files settings screen, whose result returns through
 * onActivityResult. showApkList receives the grouped list and either fills the adapter or shows
 * the empty view, while the two nested dialogs show one backup's details and confirm its deletion.
 */
package ora.lib.appmanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.applovin.impl.zd_2;
import com.bumptech.glide.Glide;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.dialog.DelegatingDialogFragment;
import app.dialog.BaseDialogFragment;

import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import callback.PermissionResultCallback;

import app.base.BaseActivity;
import app.backup.ui.BackupExpandableAdapter;
import app.manager.ui.DeleteApkConfirmClickListener;
import app.manager.ui.ShareApkClickListener;
import app.manager.ui.ShowDeleteConfirmClickListener;
import app.permission.PermissionHelper;
import app.uiutil.StickyHeaderHelper;
import app.util.AllFilesAccessHelper;
import com.velvotra.core.AdsManager;
import permission.PermissionRequester;
import expandable.ExpandableGroup;
import app.backup.model.ApkBackupInfo;
import app.backup.model.ApkGroupHeader;
import model.ApkFile;
import contract.BackupManagerView;
import mvp.PresenterBinding;

@PresenterBinding(AppBackupManagerPresenter.class)
public class AppBackupManagerActivity extends BaseActivity<AppBackupManagerPresenter> implements BackupManagerView {

    /**
     * The loading view, list and empty view swap visibility in showApkList, and the loading view
     * is hidden there whichever way the list turns out.
     */
    public View loadingView;
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public BackupExpandableAdapter adapter;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy clears it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_backup_manager);
        recyclerView = findViewById(R.id.rv_apks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BackupExpandableAdapter(this);
        // The listener is set before the adapter is attached, so item events from the first bind
        // reach AppBackupActivityCallback, which holds this activity.
        adapter.listener = new AppBackupActivityCallback(this);
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.v_loading);
        emptyView = findViewById(R.id.v_empty);

        //Apk group title
        new StickyHeaderHelper<>((ViewGroup) findViewById(R.id.v_sticky_header_container), recyclerView, adapter)
                .attach();

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_backup_manager));
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new zd_2(this, 4));

        configure.apply();

        AppBackupManagerPresenter presenter = presenterDelegate.getPresenter();
        // The access check runs only when the presenter already has a view attached; with a null
        // view no permission is asked for and no load starts.
        BackupManagerView backupView = presenter.view;
        if (backupView != null) {
            Context context = backupView.getContext();
            // Android 11+ needs all-files access, older versions the runtime storage permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (AllFilesAccessHelper.hasAllFilesAccess(context)) {
                    backupView.onStorageAccessResult(true);
                } else {
                    backupView.requestStoragePermission();
                }
            } else {
                // Below Android 11 the runtime storage permissions are checked through the
                // presenter's requester, and the list loads at once when they are held.
                PermissionRequester permissionRequester = presenter.permissionRequester;
                String[] permissions = AppBackupManagerPresenter.STORAGE_PERMISSIONS;
                if (permissionRequester.hasPermissions(permissions)) {
                    backupView.onStorageAccessResult(true);
                } else {
                    // The answer to this request goes to a PermissionResultCallback built on the
                    // view, not to onActivityResult, which only handles the all-files request
                    // code.
                    presenter.permissionRequester.requestPermissions(permissions,
                            new PermissionResultCallback(backupView), false, false);
                    // AdsManager.markStartTime is called each time the user is sent to a
                    // permission prompt, here and on both paths of requestStoragePermission.
                    AdsManager.getInstance();
                    AdsManager.markStartTime();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A null token matches everything, so every pending callback and message on uiHandler is
        // dropped before teardown and none runs against a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showApkList(List<ExpandableGroup<ApkBackupInfo>> apkList) {
        loadingView.setVisibility(View.GONE);
        // Nothing to list: no groups, or both groups only hold a header entry
        if (apkList.size() < 1 || apkList.get(0).items.get(0) instanceof ApkGroupHeader
                && apkList.get(1).items.get(0) instanceof ApkGroupHeader) {
            // The empty case also hides the sticky header container, so no stale group title stays
            // on screen.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.v_sticky_header_container).setVisibility(View.GONE);

        } else {
            adapter.setGroups(apkList, true);
            // The groups are replaced wholesale, so the whole list is redrawn rather than single
            // items.
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.v_sticky_header_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom sheet for one backup; it reads a Parcelable ApkBackupInfo under the "APK" argument
     * key, so its arguments must carry that key.
     */
    public static class ApkInfoSheet extends DelegatingDialogFragment.HostActivityDelegate<AppBackupManagerActivity> {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sheet_apk_backup_info, container, false);
            ApkBackupInfo apk = (ApkBackupInfo) getArguments().getParcelable("APK");

            String apkPath = apk.apkPath;

            TextView tvAppName = view.findViewById(R.id.tv_app_name);
            TextView tvApkSize = view.findViewById(R.id.tv_apk_size);
            TextView tvBackupTime = view.findViewById(R.id.tv_backup_time);
            TextView tvAppVersion = view.findViewById(R.id.tv_app_version);
            ImageView ivAppIcon = view.findViewById(R.id.iv_app_icon);
            tvAppName.setText(apk.appName);
            tvApkSize.setText(apk.apkSize);
            // backupTime is read as epoch milliseconds and formatted in the device's locale and
            // time zone as year/month/day, two spaces, then 24-hour time; for example 0 in UTC
            // shows as 1970/01/01  00:00:00.
            long backupTime = apk.backupTime;
            Calendar calendar = Calendar.getInstance();
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
            calendar.setTimeInMillis(backupTime);
            tvBackupTime.setText(format.format(calendar.getTime()));
            tvAppVersion.setText(apk.appVersion);
            // The icon is loaded from an ApkFile built on the backup path, with the placeholder
            // shown until it resolves.
            Glide.with(view.getContext()).load(new ApkFile(apk.apkPath))
                    .placeholder(R.drawable.ic_vector_default_placeholder)
                    .into(ivAppIcon);

            // Both row listeners hold this sheet; share gets only the path, while delete gets the
            // whole ApkBackupInfo.
            view.findViewById(R.id.v_share_apk_row).setOnClickListener(new ShareApkClickListener(this, apkPath));
            view.findViewById(R.id.v_delete_row).setOnClickListener(new ShowDeleteConfirmClickListener(this, apk));
            return view;
        }
    }

    /**
     * Confirmation dialog for deleting one backup; newInstance stores only name, path and version,
     * the three values onCreateDialog reads back.
     */
    public static class DeleteConfirmDialog extends BaseDialogFragment.ActionTarget<AppBackupManagerActivity> {

        public static DeleteConfirmDialog newInstance(ApkBackupInfo apkBackupInfo) {
            DeleteConfirmDialog fragment = new DeleteConfirmDialog();
            Bundle args = new Bundle();
            args.putString("APP_NAME", apkBackupInfo.appName);
            args.putString("APK_PATH", apkBackupInfo.apkPath);
            args.putString("APP_VERSION", apkBackupInfo.appVersion);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Name and then version are passed as the format arguments of
            // dialog_msg_delete_confirm.
            Object[] formatArgs = new Object[2];
            formatArgs[0] = args.getString("APP_NAME");
            formatArgs[1] = args.getString("APP_VERSION");

            String apkPath = args.getString("APK_PATH");
            // The host is cast to AppBackupManagerActivity, so this dialog must be shown from this
            // activity; the cast activity and the path go to the delete listener.
            AppBackupManagerActivity activity = (AppBackupManagerActivity) getActivity();

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.message = getString(R.string.dialog_msg_delete_confirm, formatArgs);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete,
                    new DeleteApkConfirmClickListener(activity, apkPath),
                    true);
            // Each colour is set together with its flag, and both colours come from the host
            // activity: gray for cancel, red for delete.
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.positiveButtonColorSet = true;
            builder.positiveButtonColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.main_red);
            return builder.create();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1647 is the request code that requestStoragePermission uses on both its paths, so only
        // the all-files screen's result is handled here.
        if (requestCode == 1647) {
            // Environment.isExternalStorageManager exists only from Android 11, so older versions
            // return before calling it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }

            // The result code is ignored: access is judged by asking the system again, and the
            // screen closes if it is still missing.
            if (Environment.isExternalStorageManager()) {
                onStorageAccessResult(true);
            } else {
                finish();
            }
        }
    }

    @Override
    public final void requestStoragePermission() {
        try{
            PermissionHelper.requestAllFilesAccess(this, 1647, true);
            AdsManager.getInstance();
            AdsManager.markStartTime();
        } catch (Exception e) {
            // If the helper throws, the system all-files settings screen is opened directly with
            // the same request code, and a guide dialog is shown over it.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1647);
            CommonGuideDialogActivity.show(3, this);
            AdsManager.getInstance();
            AdsManager.markStartTime();
        }
    }

    @Override
    public final void onStorageAccessResult(boolean allowed) {
        // Granted access starts the presenter's load; denial closes the screen, since there is
        // nothing to list without storage.
        if (allowed) {
            presenterDelegate.getPresenter().loadBackupApks();
        } else {
            finish();
        }
    }

    @Override
    public final void showDeleteResult(boolean allowed) {
        // The flag only picks the toast text: the completion message on true, the failure message
        // on false.
        if (allowed) {
            String toast = getString(R.string.hint_delete_complete);
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        } else {
            String toast = getString(R.string.hint_delete_fail);
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        }
    }
}
