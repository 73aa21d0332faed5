/*
 * Shows recycled files in a three-column grid with delete and restore buttons, and starts the
 * first load through its FileRecycleBinPresenter in onCreate. The presenter reports back through
 * RecycleBinView. showRecycledFiles swaps in a new adapter, toggles the empty view and the
 * buttons, and closes both progress dialogs. The show, update and dismiss methods each handle one
 * progress dialog per operation, found by its fragment tag. The tag in each show method must
 * therefore match the one used to update and dismiss that dialog. ConfirmDeleteDialog builds a
 * delete confirmation with a cancel button and a delete button.
 */
package ora.lib.whatsappcleaner.ui.activity;

import app.ui.RecyclerChangeAnimator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ads3.ActionClickListener;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.recycle.RecycledFileList;
import app.recyclebin.RecycleBinSpanSizeLookup;
import app.ui.listener2.MultiActionClickListener;
import app.ui.listeners.DialogActionClickListener;
import app.ui.handlers.BackClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import adapter.RecycleBinAdapter;

import contract.RecycleBinPresenter;
import contract.RecycleBinView;

import mvp.PresenterBinding;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

@PresenterBinding(FileRecycleBinPresenter.class)
public class FileRecycleBinActivity extends BaseActivity<RecycleBinPresenter> implements RecycleBinView, AnalyticsScreen {

    public ThinkRecyclerView recyclerView;
    public View emptyView;
    /**
     * Null until the first showRecycledFiles; updateButtonsState then keeps both buttons disabled.
     */
    public RecycleBinAdapter adapter;
    public Button deleteButton;
    public Button restoreButton;

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Handed to every adapter that showRecycledFiles creates.
     */
    public final EmptyAdapterListener adapterListener = new EmptyAdapterListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_recycle_bin);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_recycle_bin);
        configure.k(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 5));
        configure.b();

        recyclerView = findViewById(R.id.trv_recycled_photos);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new RecyclerChangeAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // The span lookup gets the grid manager so it can set how many of the 3 columns each entry
        // takes.
        gridLayoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this, gridLayoutManager));

        recyclerView.setLayoutManager(gridLayoutManager);

        TextView tvEmptyMsg = findViewById(R.id.tv_empty_msg);
        tvEmptyMsg.setText(R.string.no_recoverable_files);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(R.string.tip_file_recycle_bin);
        emptyView = findViewById(R.id.rl_empty_view);

        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton.setOnClickListener(new MultiActionClickListener(this, 5));
        restoreButton.setOnClickListener(new ActionClickListener(this, 8));
        // Runs before any adapter exists, so both buttons start out disabled.
        updateButtonsState();

        // Loads the recycled files for the first time; restores and deletes load them again.
        presenterDelegate.getPresenter().onLoadStarted();
    }


    @Override
    public final void showRecycledFiles(List<RecycledFileList> recycledFileLists) {
        // A new adapter is built on every load instead of updating the old one, so any state held
        // by the previous adapter is dropped.
        adapter = new RecycleBinAdapter(recycledFileLists);
        adapter.listener= adapterListener;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataChanged();

        // A null list counts as empty and shows the empty view.
        emptyView.setVisibility((recycledFileLists == null || recycledFileLists.isEmpty()) ? View.VISIBLE : View.GONE);
        updateButtonsState();

        // Both progress dialogs are closed after a reload, whichever operation led to it.
        dismissDialogSafely("delete_photos_progress_dialog");
        dismissDialogSafely("restore_photos_progress_dialog");
    }

    public final void updateButtonsState() {
        if (adapter == null) {
            deleteButton.setEnabled(false);
            restoreButton.setEnabled(false);
        } else {
            // Both buttons follow one rule: they are enabled only when the adapter holds at least
            // one entry.
            boolean isInsureEnabled = !(adapter.items == null || adapter.items.isEmpty());
            deleteButton.setEnabled(isInsureEnabled);
            restoreButton.setEnabled(isInsureEnabled);
        }
    }

    @Override
    public final void showRestoreProgressDialog(int count, String packageName) {
        // The application context is used only to read strings.
        Context context = getApplicationContext();

        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.title = context.getString(R.string.restoring);
        options.count = count;
        // With a count of 0 or less, indeterminate keeps the options' default.
        if (options.count > 0) {
            options.indeterminate = false;
        }
        // The second argument is the running task's id: the dialog keeps it as its id.
        options.id = packageName;

        ConfigFragment fragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", options);
        fragment.setArguments(parameterArgs);
        fragment.callback = null;

        // updateRestoreProgress and dismissRestoreProgressDialog use this tag to find the dialog.
        fragment.show(getSupportFragmentManager(), "restore_photos_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int count, String packageName) {
        Context context = getApplicationContext();

        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.title = context.getString(R.string.deleting);
        options.count = count;
        if (options.count > 0) {
            options.indeterminate = false;
        }
        options.id = packageName;

        ConfigFragment fragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", options);
        fragment.setArguments(parameterArgs);
        fragment.callback = null;

        // updateDeleteProgress and dismissDeleteProgressDialog use this tag to find the dialog.
        fragment.show(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public final void dismissRestoreProgressDialog() {
        dismissDialogSafely("restore_photos_progress_dialog");
    }

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialogSafely("delete_photos_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        ConfigFragment fragmentByTag = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("restore_photos_progress_dialog");
        // Progress that arrives when no dialog with this tag exists, for example after it was
        // dismissed, is dropped.
        if (fragmentByTag != null) {
            fragmentByTag.setProgress(progress);
        }
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        ConfigFragment fragmentByTag = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        // Progress that arrives when no delete dialog is shown is dropped, as with restore.
        if (fragmentByTag != null) {
            fragmentByTag.setProgress(progress);
        }
    }

    /**
     * Adds nothing to RecycleBinAdapter.AdapterListener, so the adapter gets the base listener's
     * behaviour.
     */
    public static class EmptyAdapterListener extends RecycleBinAdapter.AdapterListener {

        public EmptyAdapterListener() {
            super();
        }

    }

    public static class ConfirmDeleteDialog extends BaseDialogFragment.ActionTarget<FileRecycleBinActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            String htmlMessage = getString(R.string.dialog_msg_delete_permanently);
            // The string resource is parsed as HTML, so any markup in it is rendered.
            builder.message = Html.fromHtml(htmlMessage);
            // Cancel gets no listener; clicks on the delete button go to a
            // DialogActionClickListener built on this fragment.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DialogActionClickListener(this, 3), true);
            return builder.build();
        }

    }
}
