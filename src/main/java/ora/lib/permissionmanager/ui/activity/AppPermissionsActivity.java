/*
 * Shows the permission groups of one installed app, chosen by the app name and package name that
 * start puts into the intent. onCreate builds the list, its sticky header and a title bar with a
 * filter action. Each onStart checks that the package is still installed: if it is, the presenter
 * is asked to load that package, and if not, a dialog that cannot be cancelled is shown. The
 * presenter answers through showPermissions, which updates the summary text, swaps in the new
 * groups and applies filterMode again. Closing goes through an interstitial placement whose
 * callbacks end the activity.
 */
package ora.lib.permissionmanager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import admodel.AdType;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.base.GuideDialogClickListener;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.packages.PackageName;
import app.interstitial.InterstitialAds;
import app.lock.ui.PermissionDialogClickListener;
import app.media3.ActionCallback;
import mvp.PresenterBinding;
import permissioncontract.AppPermissionsActions;
import permissioncontract.AppPermissionsView;
import app.permission.ui.PermissionDetailAdapter;
import app.ui.handlers.PermissionClickListener;
import app.uiutil.StickyHeaderHelper;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import com.velvotra.core.AdsManager;

/**
 * The presenter is fetched in onStart through presenterDelegate and is used only as
 * AppPermissionsActions, the type argument given to BaseActivity.
 */
@PresenterBinding(AppPermissionsPresenter.class)
public class AppPermissionsActivity extends BaseActivity<AppPermissionsActions>
        implements AppPermissionsView, AnalyticsScreen {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built in onCreate with g set to false; showPermissions is the only place that sets g to
     * true.
     */
    public TitleBar.j_2 filterItem;
    public RecyclerView permissionsList;
    /**
     * Both values come from intent extras in onCreate, so they are null when the activity is
     * opened without the keys that start writes.
     */
    public String appName, packageName;
    public PermissionDetailAdapter adapter;
    public TitleBar titleBar;

    /*
      0 for origin list
      1 for granted ones
     */
    public int filterMode = 0;

    /**
     * The extra keys written here must stay identical to the ones onCreate reads, or appName and
     * packageName arrive as null.
     */
    public static void start(Context context, String appName, String packageName) {
        Intent intent = new Intent(context, AppPermissionsActivity.class);
        intent.putExtra("app_name", appName);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    /**
     * super.finish is never called here. The activity ends only through finishActivity, which is
     * reached both when the ad is shown and when it fails to show. The back arrow in the title bar
     * also comes through here.
     */
    @Override
    public void finish() {
        InterstitialAds.loadInterstitial(this, "I_PermissionManagerByApp", new InterstitialAds.InterstitialCallback() {
            private void onDismiss() {
                finishActivity();
            }

            @Override
            public void onShowed() {
                onDismiss();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                onDismiss();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permissions);

        // The placement name must match the one loaded in finish so that the prepared ad and the
        // loaded ad are the same.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_PermissionManagerByApp");

        appName = getIntent().getStringExtra("app_name");
        packageName = getIntent().getStringExtra("package_name");

        // The adapter is created before the RecyclerView and StickyHeaderHelper receive it, and
        // showPermissions later fills it.
        adapter = new PermissionDetailAdapter(this);

        // Title
        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(appName);

        // Icon
        ImageView ivLogo = findViewById(R.id.iv_logo);
        // The package name is wrapped in PackageName as the Glide model, so the icon lookup
        // depends on a loader registered for that model type.
        Glide.with(this).load(new PackageName(packageName)).into(ivLogo);

        permissionsList = findViewById(R.id.rv_permissions);
        permissionsList.setLayoutManager(new LinearLayoutManager(this));
        permissionsList.setAdapter(adapter);

        // The helper is given the header container, the list and the adapter together, so it has
        // to be attached after the adapter has been set on the list.
        new StickyHeaderHelper<>(
                (ViewGroup) findViewById(R.id.v_sticky_header_container),
                permissionsList,
                adapter).attach();

        View btnSetting = findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(new PermissionClickListener(this,3));

        titleBar = findViewById(R.id.title_bar);

        ArrayList<TitleBar.j_2> titleBarItems = new ArrayList<>();
        filterItem = new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_filter), new TitleBar.e_2(R.string.selection),
                new ActionCallback(this));
        filterItem.g = false;
        titleBarItems.add(filterItem);

        TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.h(getString(R.string.title_permission_manager));
        titleBar.f = titleBarItems;
        titleBarConfigure.f(1);
        // The arrow calls the overridden finish, so leaving by the arrow also goes through the
        // interstitial path.
        titleBarConfigure.k(R.drawable.th_ic_vector_arrow_back, view -> finish());
        titleBarConfigure.b();
    }

    /**
     * This runs each time the activity becomes visible again, for example after the user returns
     * from system settings. That means a package uninstalled in the meantime is noticed here and
     * not in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AndroidUtils.isAppInstalled(this, packageName)) {
            AppPermissionsActions presenter = presenterDelegate.getPresenter();
            presenter.onPackageChanged(packageName);
        } else {
            AppUninstalledDialogFragment fragment = new AppUninstalledDialogFragment();
            // With cancelable off, the dialog can only be closed through its positive button.
            fragment.setCancelable(false);
            fragment.showSafely(this, "AppUninstalledDialogFragment");
        }
    }

    @Override
    public void showPermissions(int totalPermissionNumber, List devicePermissionGroupList) {
        TextView textView = findViewById(R.id.tv_comment);
        if (totalPermissionNumber == 0) {
            String text = getResources().getString(R.string.text_permission_detail_comment_no);
            textView.setText(text);
        } else {
            String text = getResources().getQuantityString(R.plurals.text_permission_detail_comment, totalPermissionNumber, totalPermissionNumber);
            textView.setText(text);
        }
        // groups is assigned right after setGroups, so whatever setGroups does, adapter.groups
        // ends up as this exact list reference, which the filter branches below read.
        adapter.setGroups(devicePermissionGroupList, true);
        adapter.groups = devicePermissionGroupList;
        // The granted-only groups of an earlier load are dropped, so the filter rebuilds them from
        // the new list.
        adapter.cachedGroups.clear();
        adapter.notifyDataSetChanged();

        // The current filter is applied after groups holds the new data. A reload while
        // filterMode is 1 therefore keeps showing only granted permissions.
        if (filterMode == 0) {
            adapter.setGroups(adapter.groups, true);
            adapter.notifyDataSetChanged();
        } else if (filterMode == 1) {
            adapter.refreshGroups();
        }

        // g changes from the false set in onCreate to true only once data has arrived, and
        // titleBar.e is called after that change.
        filterItem.g = true;
        titleBar.e();
    }

    /**
     * Shown by onStart when the package is no longer installed. Its only button is handled by
     * GuideDialogClickListener, which receives this fragment.
     */
    public static class AppUninstalledDialogFragment extends BaseDialogFragment.ActionTarget<AppPermissionsActivity> {
        public static final int DEFAULT_VALUE = 0;
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setMessage(R.string.alerts_title_app_uninstalled);
            builder.setPositiveButton(R.string.ok, new GuideDialogClickListener(this,2), true);
            return builder.create();
        }
    }

    /**
     * Offers two choices, all permissions first and granted only second, in the same order as the
     * filterMode values 0 and 1 described on that field.
     */
    public static class PermissionStatusDialogFragment extends BaseDialogFragment.ActionTarget<AppPermissionsActivity> {
        public static final int DEFAULT_VALUE = 0;
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            String[] options = new String[]{getString(R.string.all),
                    getString(R.string.desc_granted_permissions)};
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.setTitle(R.string.title_permission_status);
            builder.setItems(options, new PermissionDialogClickListener(this,1));
            return builder.create();
        }
    }
}
