/*
 * Developer screen for junk cleaning with a titled back bar and three list rows: a "Show Junk
 * Paths" toggle, "Create Junks" and "Clean Empty Folders". The toggle's state lives in the
 * "junk_clean" preferences under "show_junk_paths_enabled". When nothing is stored it defaults to
 * AppEnabledSettings.isEnabled(). Clicks on the two action rows go to itemClickListener. Presenter
 * results come back through showCleaningProgress, onEmptyFoldersCleaned and onJunkCreated, which
 * show or dismiss a progress dialog and show toasts. The progress dialog is shown and dismissed by
 * the same tag.
 */
package ora.lib.junkclean.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;


import app.base.BaseActivity;

import mvp.PresenterBinding;

import browser.web.file.ora.R;

import cleancontract.MireRiaDeveloperPresenterContract;
import cleancontract.MireRiaDeveloperViewContract;

import app.ui6.ActionClickListener;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.ConfigFragment;

import ads.admob.TaggedCallback;

import java.util.ArrayList;

import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;

import ora.lib.junkclean.ui.presenter.JunkCleanDeveloperPresenter;

import app.interstitial.AppEnabledSettings;
import com.welvelix.common.ui.thinklist.ToggleListItem;

@PresenterBinding(JunkCleanDeveloperPresenter.class)
public class MireRiaDeveloperActivity extends BaseActivity<MireRiaDeveloperPresenterContract> implements MireRiaDeveloperViewContract {
    public static final int DEFAULT_OPTION = 0;
    /**
     * onToggleButtonClicked returns true for every click without checks. The preference is written
     * only in onToggleButtonSwitched, and only for row id 1.
     */
    public final ToggleListItem.ToggleButtonClickListener showJunkPathsToggleListener = new ToggleListItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleButtonClicked(int id, boolean isChecked) {
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int id, boolean isChecked) {
            // Id 1 is the "Show Junk Paths" row built in onCreate.
            if (id == 1) {
                SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("show_junk_paths_enabled", isChecked);
                    editor.apply();
                }
            }
        }
    };

    /**
     * One listener instance is shared by both action rows; ids 2 and 3 tell them apart.
     */
    public final TaggedCallback itemClickListener = new TaggedCallback(this, 6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.h("Junk Clean");
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 6));
        configure.b();
        ArrayList mainList = new ArrayList<>();
        // The stored preference wins when present, so the AppEnabledSettings value applies only
        // until the toggle is first switched.
        boolean showJunkPathsDefault = AppEnabledSettings.isEnabled();
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            showJunkPathsDefault = sharedPreferences.getBoolean("show_junk_paths_enabled", showJunkPathsDefault);
        }
        // The ids 1, 2 and 3 given to the rows are what the listeners receive to tell the rows
        // apart.
        ToggleListItem toggleItem = new ToggleListItem(this, 1, "Show Junk Paths", showJunkPathsDefault);
        toggleItem.setToggleButtonClickListener(showJunkPathsToggleListener);
        mainList.add(toggleItem);
        ThinkItemView createJunks = new TextOperationItemView(this, 2, "Create Junks");
        createJunks.setThinkItemClickListener(itemClickListener);
        mainList.add(createJunks);
        TextOperationItemView cleanEmptyFolders = new TextOperationItemView(this, 3, "Clean Empty Folders");
        cleanEmptyFolders.setThinkItemClickListener(itemClickListener);
        mainList.add(cleanEmptyFolders);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkListAdapter(mainList));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showCleaningProgress(String folderPath) {
        getApplicationContext();
        // The options object carries the dialog's title and uses the folder being cleaned as its
        // message.
        ConfigFragment.DecompressOptions decompressOptions = new ConfigFragment.DecompressOptions();
        decompressOptions.title = "Cleaning...";
        decompressOptions.message = folderPath;
        ConfigFragment progressDialogFragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", decompressOptions);
        progressDialogFragment.setArguments(parameterArgs);
        progressDialogFragment.callback = null;
        // The tag must match the one passed to dismissDialogSafely in onEmptyFoldersCleaned, or
        // the dialog stays open.
        progressDialogFragment.show(getSupportFragmentManager(), "cleaning_empty_folders_progress_dialog");
    }

    @Override
    public final void onEmptyFoldersCleaned(int emptyFoldersCount) {
        dismissDialogSafely("cleaning_empty_folders_progress_dialog");
        // Example: a count of 4 shows "4 empty folders cleaned!".
        Toast.makeText(this, emptyFoldersCount + " empty folders cleaned!", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onJunkCreated() {
        Toast.makeText(this, "Create junks complete.", Toast.LENGTH_SHORT).show();
    }
}
