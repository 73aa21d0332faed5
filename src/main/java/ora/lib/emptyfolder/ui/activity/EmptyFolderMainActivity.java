/*
 * Entry screen of the empty-folder cleaner. It marks the cleaner as visited, sets up the title
 * bar, the path list and the clean controls, and then asks for storage permission. Once permission
 * is granted, it asks the presenter for showDone and plays a Lottie animation while waiting.
 * showItems stops that animation and either lists the found paths with the clean button or, when
 * there are none, forwards to CleanEmptyFolderActivity with the no-need flag and finishes. onStart
 * re-takes any persisted storage tree permission, and back first closes an open paths panel.
 */
package ora.lib.emptyfolder.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads5.AnalyticsScreen;
import app.base.StoragePermissionActivity;
import browser.web.file.ora.R;
import app.ui.listeners2.ActivityClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import emptyfolderadapter.EmptyFolderPathAdapter;
import app.view.CountedListView;
import app.view.DoneView;
import setting.data.PreferenceItem;
import app.ui.fastscroll.FastScrollerKt;

import java.util.ArrayList;
import java.util.List;

import mvp.PresenterBinding;
import app.ui.listener3.NavigationClickListener;
import app.ui.listener3.ResultClickListener;

import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import app.media3.ActionDispatcher;

@PresenterBinding(EmptyFolderMainPresenter.class)
public class EmptyFolderMainActivity extends StoragePermissionActivity<DoneView> implements CountedListView, AnalyticsScreen {

    public static final int DEFAULT_VALUE = 0;
    public EmptyFolderPathAdapter pathAdapter;
    public TextView countView;
    public View resultView;
    public View buttonsView;
    public TextView foundCountView;
    public Button cleanButton;
    public TextView checkView;
    public LottieAnimationView lottieView;
    public View pathsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records in the empty_folder preferences that the cleaner has been opened; apply writes
        // the change asynchronously.
        SharedPreferences sharedPrefs = getSharedPreferences("empty_folder", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs == null ? null : sharedPrefs.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_empty_folder_cleaner", true);
            editor.apply();
        }

        this.setContentView(R.layout.activity_empty_folder_main);
        ArrayList<TitleBar.MenuItem> items = new ArrayList<>();
        items.add(new TitleBar.MenuItem(new TitleBar.IconSpec(R.drawable.ic_vector_notification_clean_setting),
                        new TitleBar.TextSpec(R.string.settings),
                        new ActionDispatcher(this, 7)));
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.menuItems = items;
        configure.showBackButton(R.drawable.th_ic_vector_arrow_back, new NavigationClickListener(this, 4));
        configure.setTitle(R.string.title_empty_folder_cleaner);
        configure.apply();

        resultView = findViewById(R.id.v_result);
        buttonsView = findViewById(R.id.v_buttons);
        countView = (TextView) findViewById(R.id.tv_empty_folders_count);
        pathsView = findViewById(R.id.v_empty_folder_paths);
        foundCountView = (TextView) findViewById(R.id.tv_empty_folders_found);
        ThinkRecyclerView pathList = (ThinkRecyclerView) findViewById(R.id.rv_paths);
        cleanButton = (Button) findViewById(R.id.btn_clean);
        // The clean button and the check text get their own click listeners, each built with this
        // activity.
        cleanButton.setOnClickListener(new ActivityClickListener(this, 4));
        checkView = (TextView) findViewById(R.id.tv_check);
        checkView.setOnClickListener(new ResultClickListener(this, 2));
        pathAdapter = new EmptyFolderPathAdapter();
        pathList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pathList.setLayoutManager(layoutManager);
        pathList.setAdapter(pathAdapter);
        FastScrollerKt.setupFastScroller(pathList, true, null);
        requestStoragePermission();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A tree URI saved under sdcard_top_tree_url is re-granted for read and write on every
        // start; a missing preference or key skips the step.
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("empty_folder", MODE_PRIVATE);
        Uri treeUri = null;
        String uriString = sharedPrefs == null ? null : sharedPrefs.getString("sdcard_top_tree_url", null);
        if (uriString != null) {
            treeUri = Uri.parse(uriString);
        }
        if (treeUri != null) {
            ContentResolver contentResolver = getContentResolver();
            contentResolver.takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final int getPermissionRequestCode() {
        // The title string resource id also serves as this screen's permission request code.
        return R.string.title_empty_folder_cleaner;
    }

    @Override
    public final void onPermissionGranted() {
        presenterDelegate.getPresenter().showDone();
        // lottieView is first assigned here, so showItems relies on permission having been granted
        // before it runs.
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        lottieView.playAnimation();
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onBackPressed() {
        // An open paths panel is closed first; only a second back press leaves the screen.
        if (pathsView.getVisibility() == View.VISIBLE) {
            pathsView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void showCountValue(int count) {
        resultView.setVisibility(View.VISIBLE);
        countView.setText(String.valueOf(count));
    }

    @Override
    public final void showItems(List<PreferenceItem> items) {
        // The animation is stopped and rewound before the isFinishing check, so it halts even when
        // the screen is closing.
        lottieView.cancelAnimation();
        lottieView.setProgress(0.0F);
        if (isFinishing()) {
            return;
        }

        // For example, 3 found paths set both count texts to 3 and fill the path adapter; null or
        // empty goes to the else branch.
        if (items != null && !items.isEmpty()) {
            buttonsView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(items.size()));
            foundCountView.setText(getString(R.string.text_msg_empty_folders_found, items.size()));
            pathAdapter.items = items;
            pathAdapter.notifyDataSetChanged();
            cleanButton.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.VISIBLE);
        } else {
            // With no empty folders, the result screen is opened with the flag that makes it show
            // the already-clean state at once.
            Intent intent = new Intent(this, CleanEmptyFolderActivity.class);
            intent.putExtra("no_need_to_clean_empty_folder", true);
            startActivity(intent);
            // A transition of 0, 0 disables the switch animation so the hand-off is not visible
            // before finish closes this screen.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public final String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return null;
    }
}
