package ora.browser.filebrowser.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.admob.MultiCallback;

import app.base.StoragePermissionActivity;
import app.browser.view.FileListView;
import app.core3.Logger2;
import app.dialog.BaseDialogFragment;
import app.ui.listener.ContentClickListener;
import app.ui.listener.DialogShowListener;
import app.ui.listener.FileViewConfirmClickListener;
import app.ui.listener.GridViewClickListener;
import app.ui.listener.ListViewClickListener;
import app.ui.listener.MultiPageClickListener;
import app.ui.handlers.ActionClickListener2;
import app.ui.handlers.DialogClickListener2;
import app.ui.listener4.DispatchClickListener;
import app.filebrowser.recent.FileListAdapter;
import app.ui6.UpdateDialogClickListener;
import compat.ColorResolver;
import contract.FileViewPresenter2;
import contract.FileViewView;
import io.bidmachine.l0_2;
import model.FileItem;
import model.OperationResult;
import mvp.PresenterBinding;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.browser.filebrowser.ui.view.DragSelectTouchListener;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;

/**
 * One folder of the external storage (extra "file_path" opens that folder): lists it through
 * FileViewPresenter, walks into folders along the path bar, searches by name and selects rows for
 * the file operations, whose progress and results the presenter reports back here.
 */
@PresenterBinding(FileViewPresenter.class)
public class FileViewActivity extends StoragePermissionActivity<FileViewPresenter2> implements FileViewView, FileListView, PhotoProviderOwner {
    public static final Logger2 LOG = new Logger2("FileViewActivity");
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    // Folders that apps can no longer list: their count is unknown rather than zero.
    public static final String RESTRICTED_PATH_PRIMARY = ROOT_PATH + "/Android/data";
    public static final String RESTRICTED_PATH_SECONDARY = ROOT_PATH + "/Android/obb";

    public enum FileViewMode {
        View, Edit
    }

    /**
     * Asks for a name: a new folder ("create_folder") or the new name of the selected file
     * ("rename_file"). DialogShowListener checks the name and hands it to the presenter.
     */
    public static class RenameDialogFragment extends BaseDialogFragment.ActionTarget<FileViewActivity> {
        public static RenameDialogFragment newInstance(int titleRes, int buttonRes, String name, String type) {
            RenameDialogFragment fragment = new RenameDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", titleRes);
            args.putInt("button", buttonRes);
            args.putString("name", name);
            args.putString("type", type);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            String name = args.getString("name");
            MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setSingleLine(true);
            editText.setText(name);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(args.getInt("title"));
            builder.customView = editText;
            // The show listener sets the click on this button, so a bad name keeps the dialog open.
            builder.setPositiveButton(args.getInt("button"), null, true);
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this, dialog, editText, name, getActivity(), args.getString("type")));
            return dialog;
        }
    }

    /**
     * More operations on the selection (arguments is_single, is_file): a single file can be
     * opened, renamed or put on the home screen as a shortcut, a single folder renamed; either
     * shows its details. Each row's listener takes the first selected item and closes the sheet.
     */
    public static class MoreOperationDialogFragment extends BaseDialogFragment.ActionTarget<FileViewActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            boolean single = args.getBoolean("is_single");
            boolean file = args.getBoolean("is_file");
            LinearLayout rows = SheetRows.create(getActivity());
            if (single && file) {
                SheetRows.add(rows, R.string.open_with, new DispatchClickListener(this, 1));
            }
            if (single) {
                SheetRows.add(rows, R.string.rename, new DialogClickListener2(this, 1));
            }
            if (single && file) {
                SheetRows.add(rows, R.string.create_shortcut, new ActionClickListener2(this, 1));
            }
            if (single) {
                SheetRows.add(rows, R.string.detail_info, new app.guide.ActionClickListener(this, 1));
            }
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.customView = rows;
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /** The same sheet under the name its details row casts it to. */
    public static class MoreActionsDialogFragment extends MoreOperationDialogFragment {
    }

    /**
     * The sheet that the selection's "more" button opens under this name: the same rows as
     * MoreOperationDialogFragment, whose types the rows' listeners cast their target to.
     */
    public static class FileActionDialogFragment extends MoreActionsDialogFragment {
    }

    /**
     * Picks the order of the listing (argument sort_order, the saved one). The pick is saved as
     * file_browser / file_sort_order, which FileListLoadTask reads, and the folder is listed again.
     */
    public static class SortByDialogFragment extends BaseDialogFragment.ActionTarget<FileViewActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return SheetRows.sortDialog(this, activity -> ((FileViewActivity) activity).refreshFileList());
        }
    }

    /**
     * Grid or list (argument is_grid_view, the saved file_view_type: 1 grid, 0 list); the rows'
     * listeners save the pick, lay the files out again and close the sheet. Refresh lists the
     * folder again.
     */
    public static class ViewModeDialogFragment extends BaseDialogFragment.ActionTarget<FileViewActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout rows = SheetRows.create(getActivity());
            SheetRows.add(rows, R.string.grid_view, new GridViewClickListener(this, 0));
            SheetRows.add(rows, R.string.list_view, new ListViewClickListener(this, 1));
            SheetRows.add(rows, R.string.refresh, new MultiPageClickListener(this, 0));
            // The layout in use is shown in bold.
            ((TextView) rows.getChildAt(requireArguments().getInt("is_grid_view") == 1 ? 0 : 1)).setTypeface(Typeface.DEFAULT_BOLD);
            return SheetRows.viewDialog(getActivity(), rows);
        }
    }

    public FileViewMode mode = FileViewMode.View;
    public TitleBar titleBar;
    public DirectoryPathView pathView;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public DragSelectTouchListener touchListener;
    public View searchBar;
    public TextView searchText;
    public String searchQuery;
    public View selectBar;
    public View selectionBar;
    public View actionButton;
    public ImageView actionIcon;
    public TextView actionText;
    public View.OnClickListener clickListener;
    public View progressView;
    // Paste mode: the bar with "copy here" / "move here" shown while the user picks the target folder.
    public View pasteBar;
    public TextView actionLabel;
    // Shown in the folders apps can't list: it offers the system's Files app there.
    public View hintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_view);
        // Search, sort and the view sheet; the sort and view sheets wait while an operation runs.
        ArrayList<TitleBar.j_2> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.th_ic_vector_search),
                new TitleBar.e_2(R.string.search), (View.OnClickListener) v -> titleBar.j(TitleBar.l_2.Search)));
        titleButtons.add(new TitleBar.j_2(null, new TitleBar.e_2(R.string.sort), new l0_2(this)));
        titleButtons.add(new TitleBar.j_2(null, new TitleBar.e_2(R.string.view), new MultiCallback(this)));
        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.files);
        titleBar.f = titleButtons;
        configure.k(R.drawable.th_ic_vector_arrow_back, new app.ads3.ActionClickListener(this, 4));
        configure.b();
        titleBar.A = new FileViewSearchListener(this);
        pathView = findViewById(R.id.path_view);
        pathView.listener = new DirectoryPathView.Listener() {
            @Override
            public void onRootClicked() {
                pathView.popTo(-1);
                refreshFileList();
            }

            @Override
            public void onPathClicked() {
                refreshFileList();
            }
        };
        searchBar = findViewById(R.id.v_search_result);
        searchText = findViewById(R.id.tv_search_keyword);
        selectBar = findViewById(R.id.v_select_bar);
        selectionBar = findViewById(R.id.v_bottom_bar);
        actionButton = findViewById(R.id.v_action);
        actionIcon = findViewById(R.id.iv_action);
        actionText = findViewById(R.id.tv_action);
        progressView = findViewById(R.id.v_progress);
        pasteBar = findViewById(R.id.v_paste_bar);
        actionLabel = findViewById(R.id.tv_paste_action);
        // The selection's bar: share, copy (the paste bar then picks the folder), delete and more.
        clickListener = new app.ui.listener2.DispatchClickListener(this, 1);
        findViewById(R.id.btn_share).setOnClickListener(new ContentClickListener(this, 0));
        findViewById(R.id.btn_copy).setOnClickListener(new UpdateDialogClickListener(this, 2));
        findViewById(R.id.btn_delete).setOnClickListener(v -> confirmDelete());
        actionLabel.setOnClickListener(new app.ui6.ActionClickListener(this, 3));
        hintView = findViewById(R.id.v_hint);
        findViewById(R.id.tv_hint_open).setOnClickListener(new app.ui6.MultiActionClickListener(this, 2));
        findViewById(R.id.iv_hint_close).setOnClickListener(new app.ui.listener2.ActionClickListener(this, 1));
        selectBar.findViewById(R.id.iv_select_all).setOnClickListener(v -> {
            // refresh() selects every row; the second tap clears them.
            if (adapter.isAllSelected()) {
                adapter.selectedItems.clear();
                adapter.notifyDataSetChanged();
                adapter.listener.onSelectionChanged();
            } else {
                adapter.refresh();
            }
        });
        adapter = new FileListAdapter(new FileViewItemListener(this));
        recyclerView = findViewById(R.id.rv_files);
        // The view-mode sheet saves the layout as file_view_type (1 grid, 0 list).
        boolean grid = getSharedPreferences("file_browser", Context.MODE_PRIVATE).getInt("file_view_type", 0) == 1;
        adapter.setGridMode(grid);
        recyclerView.setLayoutManager(grid
                ? new GridLayoutManager(this, getResources().getInteger(R.integer.file_span_count_items))
                : new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        touchListener = new DragSelectTouchListener(adapter::toggleSelectionAt);
        recyclerView.addOnItemTouchListener(touchListener);
        String path = getIntent().getStringExtra("file_path");
        if (path != null) {
            openPath(path);
        }
        updateHint();
        if (hasStoragePermission()) {
            presenterHolder.getPresenter().loadFiles(true);
        } else {
            requestStoragePermission();
        }
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mode == FileViewMode.Edit) {
                    setViewMode(FileViewMode.View);
                } else if (!TextUtils.isEmpty(searchQuery)) {
                    refreshFileList();
                } else if (pathView.popPath()) {
                    refreshFileList();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public int getPermissionRequestCode() {
        return 1431;
    }

    @Override
    public void onPermissionGranted() {
        presenterHolder.getPresenter().loadFiles(true);
    }

    @Override
    public void onPermissionDenied() {
        finish();
    }

    // This screen shows no interstitial ads.
    @Override
    public String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public void onResumeAfterAd() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PhotoProvider getPhotoProvider() {
        return MediaViewActivity.photoProvider(adapter);
    }

    /** Asks before the selection is deleted; FileViewConfirmClickListener deletes it. */
    public void confirmDelete() {
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.confirm_delete);
        builder.useHighlightColor = true;
        builder.highlightColor = ColorResolver.getColor(this, R.color.red_main);
        builder.setPositiveButton(R.string.delete, new FileViewConfirmClickListener(this), true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /** Shows the folder at path: the path bar gets one entry per folder below the storage root. */
    public void openPath(String path) {
        pathView.popTo(-1);
        if (path == null || !path.startsWith(ROOT_PATH)) {
            return;
        }
        File folder = new File(path);
        if (!folder.isDirectory()) {
            folder = folder.getParentFile();
        }
        String location = ROOT_PATH;
        String relative = folder == null ? "" : folder.getAbsolutePath().substring(Math.min(ROOT_PATH.length(), folder.getAbsolutePath().length()));
        for (String name : relative.split("/")) {
            if (!name.isEmpty()) {
                location = location + "/" + name;
                pathView.pushPath(new DirectoryPathView.PathEntry(location, name));
            }
        }
    }

    /** The folder shown now: the last entry of the path bar, else the storage root. */
    @Override
    public String getPath() {
        DirectoryPathView.PathEntry entry = pathView.getPath();
        return entry == null ? ROOT_PATH : entry.location;
    }

    @Override
    public String getCurrentPath() {
        return getPath();
    }

    /** What FileListLoadTask filters the folder by; null when not searching. */
    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    private void updateHint() {
        String folder = getPath();
        boolean restricted = folder.startsWith(RESTRICTED_PATH_PRIMARY) || folder.startsWith(RESTRICTED_PATH_SECONDARY);
        hintView.setVisibility(restricted ? View.VISIBLE : View.GONE);
    }

    /** Leaves search and selection and lists the current folder again. */
    public void refreshFileList() {
        updateHint();
        searchQuery = null;
        searchBar.setVisibility(View.GONE);
        titleBar.j(TitleBar.l_2.View);
        setViewMode(FileViewMode.View);
        presenterHolder.getPresenter().loadFiles(true);
    }

    public void setViewMode(FileViewMode newMode) {
        mode = newMode;
        boolean edit = newMode == FileViewMode.Edit;
        adapter.setSelectionMode(edit);
        selectBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (!edit) {
            selectionBar.setVisibility(View.GONE);
            touchListener.enabled = false;
        }
    }

    @Override
    public void showFiles(List files, boolean append) {
        progressView.setVisibility(View.GONE);
        adapter.setItems((List<FileItem>) files);
    }

    @Override
    public void refreshList() {
        presenterHolder.getPresenter().loadFiles(false);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompressProgress() {
        showProgress();
    }

    @Override
    public void showCopyProgress(int count) {
        onOperationStart(count);
    }

    @Override
    public void showMoveProgress(int count) {
        onOperationStart(count);
    }

    @Override
    public void showDeleteProgress(int count) {
        onOperationStart(count);
    }

    @Override
    public void onOperationStart(int count) {
        LOG.debug("operation start, count: " + count);
        showProgress();
    }

    @Override
    public void onOperationProgress(int done) {
        LOG.debug("operation progress: " + done);
    }

    @Override
    public void onOperationFinish(int count) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showOperationResult(OperationResult result) {
        onOperationCompleted(result);
    }

    @Override
    public void updateOperationResult(OperationResult result) {
        onOperationCompleted(result);
    }

    @Override
    public void onOperationResult(OperationResult result) {
        onOperationCompleted(result);
    }

    /**
     * Hides the progress, tells the outcome and leaves the selection when files changed. The folder is
     * read again by the presenter's FileViewCallback, which the file manager tells of each operation;
     * a second read here would cut that one short, and a cut-short read still posts what it had read.
     */
    @Override
    public void onOperationCompleted(OperationResult result) {
        progressView.setVisibility(View.GONE);
        SheetRows.toastOutcome(this, result);
        if (result.filesChanged) {
            setViewMode(FileViewMode.View);
        }
    }
}
