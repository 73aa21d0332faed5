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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import adapters.FolderListAdapter;
import app.base.StoragePermissionActivity;
import app.browser.view.MediaListView;
import app.core3.Logger2;
import app.dispatch2.SwitchClickListener;
import app.inputmethod.DelegatingCallback;
import app.listeners.DispatchAdapter;
import app.media3.ActionDispatcher;
import app.ui.click.ActionClickListener;
import app.ui.click.ActionClickListener2;
import app.ui.click.ClickDispatcher;
import app.ui.listener.ExitReminderClickListener;
import app.ui.listener.FragmentClickListener;
import app.ui.listener.GeneralActionClickListener;
import app.ui.listener.MultiActionClickListenerTwo;
import app.ui.listener.ViewOptionClickListener;
import app.dialog.BaseDialogFragment;
import app.ui.listener.RenameDialogShowListener;
import app.indicator.ActivityClickListener;
import app.indicator.NavigationClickListener;
import app.ui.TypedClickListener;
import app.ui.handlers.TaggedClickListener;
import app.ui.listener.ActivityActionClickListener;
import app.ui.listener.ClickActionListener;
import app.ui.listener.MultiActionClickListener;
import app.filebrowser.recent.FileListAdapter;
import contract.MediaView;
import contract.MediaViewView;
import model.FileEntry;
import model.FileItem;
import model.OperationResult;
import mvp.PresenterBinding;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.browser.filebrowser.ui.view.DragSelectTouchListener;
import photoview.BasePhotoProvider;
import photoview.PhotoInfo;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;

/**
 * The files of one category of the files tab (extra "root_type": 0 image ... 6 download, 9 recent):
 * first the folders that hold them, then the files of the folder picked; "scroll_key" names a file
 * to scroll to. Listing and file operations run in MediaViewPresenter.
 */
@PresenterBinding(MediaViewPresenter.class)
public class MediaViewActivity extends StoragePermissionActivity<MediaView> implements MediaViewView, MediaListView, PhotoProviderOwner {
    public static final Logger2 LOG = new Logger2("MediaViewActivity");
    // Recent files are one flat list, without the folder level.
    public static final int TYPE_RECENT = 9;

    public enum MediaViewMode {
        View, Edit
    }

    /** Folder: the folders that hold the category's files; File: all of its files in one list. */
    public enum ViewMode {
        Folder, File
    }

    /** The bar of the view mode shown: the path bar for folders, filesView for all files. */
    public interface ModeController {
        View getCurrent();
    }

    /**
     * Asks for the new name of the selected file (arguments title_id, hint_text_id, editText_text);
     * RenameDialogShowListener checks it and hands it to the presenter.
     */
    public static class RenameDialogFragment extends BaseDialogFragment.ActionTarget<MediaViewActivity> {
        public static final int DEFAULT_INT = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            String name = args.getString("editText_text");
            MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setSingleLine(true);
            editText.setHint(args.getInt("hint_text_id"));
            editText.setText(name);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(args.getInt("title_id"));
            builder.customView = editText;
            // The show listener sets the click on this button, so a bad name keeps the dialog open.
            builder.setPositiveButton(R.string.ok, null, true);
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new RenameDialogShowListener(this, dialog, editText, name, getActivity()));
            return dialog;
        }
    }

    /**
     * The actions on the file selected in Edit mode: open it, show it in its folder in the file
     * browser, rename it, put a shortcut to it on the home screen, show its details. Each row's listener takes the
     * first selected file and closes the sheet.
     */
    public static class MediaViewFragment extends BaseDialogFragment.ActionTarget<MediaViewActivity> {
        public static final int DEFAULT_FLAG = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout rows = SheetRows.create(getActivity());
            SheetRows.add(rows, R.string.open_with, new MultiActionClickListener(this, 0));
            SheetRows.add(rows, R.string.folder, new TypedClickListener(this, 1));
            SheetRows.add(rows, R.string.rename, new ClickActionListener(this, 1));
            SheetRows.add(rows, R.string.create_shortcut, new ActivityActionClickListener(this, 1));
            SheetRows.add(rows, R.string.detail_info, new app.dispatch2.ClickActionListener(this, 2));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.customView = rows;
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Picks the order of the listing (argument sort_order, the saved one). The pick is saved as
     * file_browser / file_sort_order, which the listing reads, and the list is loaded again.
     */
    public static class SortByDialogFragment extends BaseDialogFragment.ActionTarget<MediaViewActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return SheetRows.sortDialog(this, activity -> ((MediaViewActivity) activity).refreshFileList());
        }
    }

    /**
     * Grid or list (argument is_grid_view, the saved file_view_type: 1 grid, 0 list), the sheet the
     * title bar's view button opens; its rows' listeners cast it to MediaViewFragment.
     */
    public static class TitleOperationDialogFragment extends MediaViewFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout rows = SheetRows.create(getActivity());
            SheetRows.add(rows, R.string.grid_view, new ExitReminderClickListener(this, 0, 0));
            SheetRows.add(rows, R.string.list_view, new ViewOptionClickListener(this, 1, 0));
            // The layout in use is shown in bold.
            ((TextView) rows.getChildAt(requireArguments().getInt("is_grid_view") == 1 ? 0 : 1)).setTypeface(Typeface.DEFAULT_BOLD);
            return SheetRows.viewDialog(getActivity(), rows);
        }
    }

    /** A notice on this screen (arguments title_id and message); its OK button only closes it. */
    public static class MessageDialog extends BaseDialogFragment.ActionTarget<MediaViewActivity> {
        public static final int DEFAULT_TYPE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            LinearLayout rows = SheetRows.create(getActivity());
            SheetRows.add(rows, R.string.ok, new ActivityClickListener(this, 2));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(args.getInt("title_id"));
            builder.setMessage(args.getString("message"));
            builder.customView = rows;
            return builder.create();
        }
    }

    /**
     * Asks before the running file operation stops, as the app's other cancels do; its Yes row
     * (NavigationClickListener 2) tells the presenter, whose task then ends as cancelled.
     */
    public static class ConfirmDialog extends BaseDialogFragment.ActionTarget<MediaViewActivity> {
        public static final int DEFAULT_TYPE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout rows = SheetRows.create(getActivity());
            SheetRows.add(rows, R.string.yes, new NavigationClickListener(this, 2));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.cancel);
            builder.setMessage(R.string.th_cancel_confirm);
            builder.customView = rows;
            builder.setNegativeButton(R.string.no, null);
            return builder.create();
        }
    }

    public MediaViewMode mode = MediaViewMode.View;
    public ViewMode viewMode = ViewMode.Folder;
    public int fileType;
    public String scrollKey;
    public TitleBar titleBar;
    public DirectoryPathView pathView;
    // Shown over the path bar's place while all the category's files are listed; its close
    // (TaggedClickListener 3) hides it and goes back to the folders.
    public View filesView;
    public final ModeController modeController = () -> viewMode == ViewMode.File ? filesView : pathView;
    public RecyclerView recyclerView;
    public FileListAdapter fileAdapter;
    public FolderListAdapter folderAdapter;
    public DragSelectTouchListener touchListener;
    public View searchBar;
    public TextView searchText;
    public String searchQuery;
    public View selectBar;
    // The selection's share, copy, delete and more.
    public View bottomBar;
    public View progressView;
    // Shown while a file operation runs: it stops the operation, after asking.
    public View cancelView;
    public TextView sizeText;
    // Paste mode: the bar with "copy here" shown while the user picks the target folder.
    public View pasteBar;
    public TextView actionLabel;
    // The photo viewer pages through a list's pictures (this screen's, the folder screen's): a
    // picture's tap passes its index among them.
    public static BasePhotoProvider photoProvider(FileListAdapter adapter) {
        return new BasePhotoProvider() {
            @Override
            public int getCount() {
                return adapter.getFileItems().size();
            }

            @Override
            public void bindPhoto(PhotoView photoView, int position) {
                Glide.with(photoView.getContext()).load(adapter.getFileItems().get(position).path).into(photoView);
            }

            @Override
            public PhotoInfo getPhotoInfo(int position) {
                return adapter.getFileItems().get(position);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileType = getIntent().getIntExtra("root_type", 0);
        scrollKey = getIntent().getStringExtra("scroll_key");
        setContentView(R.layout.activity_media_view);
        // Search, sort and the view sheet; the sort and view sheets wait while the selection shows.
        ArrayList<TitleBar.j_2> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.th_ic_vector_search),
                new TitleBar.e_2(R.string.search), (View.OnClickListener) v -> titleBar.j(TitleBar.l_2.Search)));
        titleButtons.add(new TitleBar.j_2(null, new TitleBar.e_2(R.string.sort), new DelegatingCallback(this, 6)));
        titleButtons.add(new TitleBar.j_2(null, new TitleBar.e_2(R.string.view), new ActionDispatcher(this, 6)));
        titleButtons.add(new TitleBar.j_2(null, new TitleBar.e_2(R.string.files), new DispatchAdapter(this, 1)));
        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        titleBar.f = titleButtons;
        configure.k(R.drawable.th_ic_vector_arrow_back, new GeneralActionClickListener(this, 1));
        configure.b();
        titleBar.A = new MediaViewSearchListener(this);
        pathView = findViewById(R.id.path_view);
        pathView.listener = new DirectoryPathView.Listener() {
            @Override
            public void onRootClicked() {
                pathView.popTo(-1);
                refreshFileList();
                updateTitle();
            }

            @Override
            public void onPathClicked() {
                refreshFileList();
                updateTitle();
            }
        };
        filesView = findViewById(R.id.v_files_view);
        findViewById(R.id.iv_files_close).setOnClickListener(new TaggedClickListener(this, 3));
        searchBar = findViewById(R.id.v_search_result);
        searchText = findViewById(R.id.tv_search_keyword);
        // Closing the search result goes back, which leaves the search first.
        findViewById(R.id.iv_search_close).setOnClickListener(new MultiActionClickListenerTwo(this, 1));
        selectBar = findViewById(R.id.v_select_bar);
        bottomBar = findViewById(R.id.v_bottom_bar);
        progressView = findViewById(R.id.v_progress);
        cancelView = findViewById(R.id.btn_cancel);
        cancelView.setOnClickListener(v -> new ConfirmDialog().showSafely(this, "ConfirmDialog"));
        sizeText = findViewById(R.id.tv_total_size);
        pasteBar = findViewById(R.id.v_paste_bar);
        actionLabel = findViewById(R.id.tv_paste_action);
        selectBar.findViewById(R.id.iv_close).setOnClickListener(new ClickDispatcher(this, 1));
        findViewById(R.id.btn_share).setOnClickListener(new ActionClickListener2(this, 3));
        findViewById(R.id.btn_copy).setOnClickListener(new FragmentClickListener(this, 0));
        findViewById(R.id.btn_delete).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.btn_more).setOnClickListener(v -> new MediaViewFragment().showSafely(this, "MediaViewFragment"));
        actionLabel.setOnClickListener(new SwitchClickListener(this, 3));
        fileAdapter = new FileListAdapter(new MediaViewListListener(this));
        folderAdapter = new FolderListAdapter(new MediaViewGridListener(this));
        recyclerView = findViewById(R.id.rv_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        touchListener = new DragSelectTouchListener(position -> {
            if (isFoldersOnly()) {
                folderAdapter.toggleSelectionAt(position);
            } else {
                fileAdapter.toggleSelectionAt(position);
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
        updateTitle();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mode == MediaViewMode.Edit) {
                    setMode(MediaViewMode.View);
                } else if (!TextUtils.isEmpty(searchQuery)) {
                    refreshFileList();
                } else if (pathView.popPath()) {
                    refreshFileList();
                    updateTitle();
                } else {
                    finish();
                }
            }
        });
        if (hasStoragePermission()) {
            refreshFileList();
        } else {
            requestStoragePermission();
        }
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
    public int getPermissionRequestCode() {
        return 1432;
    }

    @Override
    public void onPermissionGranted() {
        refreshFileList();
    }

    @Override
    public void onPermissionDenied() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PhotoProvider getPhotoProvider() {
        return photoProvider(fileAdapter);
    }

    @Override
    public int getFileType() {
        return fileType;
    }

    /** The folder opened from the folder list; the storage root before one is picked. */
    @Override
    public String getCurrentPath() {
        DirectoryPathView.PathEntry entry = pathView.getPath();
        return entry == null ? Environment.getExternalStorageDirectory().getAbsolutePath() : entry.location;
    }

    @Override
    public boolean isFoldersOnly() {
        return fileType != TYPE_RECENT && viewMode == ViewMode.Folder && pathView.getPath() == null;
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    /** Leaves search and selection and queries the current level again. */
    public void refreshFileList() {
        searchQuery = null;
        searchBar.setVisibility(View.GONE);
        titleBar.j(TitleBar.l_2.View);
        setMode(MediaViewMode.View);
        recyclerView.setAdapter(isFoldersOnly() ? folderAdapter : fileAdapter);
        presenterHolder.getPresenter().refresh(true);
    }

    /**
     * Shows the bar of the view mode and lists the category from its root again: in the files view
     * the storage root's query takes the files of every folder.
     */
    public void refreshViewMode() {
        boolean files = viewMode == ViewMode.File;
        filesView.setVisibility(files ? View.VISIBLE : View.GONE);
        pathView.setVisibility(files ? View.GONE : View.VISIBLE);
        pathView.popTo(-1);
        refreshFileList();
        updateTitle();
    }

    /** The files view was closed: the folders that hold the category's files show again. */
    public void onOverlayHidden() {
        viewMode = ViewMode.Folder;
        refreshViewMode();
    }

    /** The category's name at the folder level, else the folder's name. */
    public void updateTitle() {
        DirectoryPathView.PathEntry entry = pathView.getPath();
        TitleBar.a_2 configure = titleBar.getConfigure();
        if (entry != null) {
            configure.h(entry.name);
        } else {
            configure.g(categoryTitle(fileType));
        }
        configure.b();
    }

    private static int categoryTitle(int type) {
        switch (type) {
            case 1: return R.string.video;
            case 2: return R.string.audio;
            case 3: return R.string.document;
            case 4: return R.string.archives;
            case 5: return R.string.apk;
            case 6: return R.string.download;
            case TYPE_RECENT: return R.string.recent_file;
            default: return R.string.image;
        }
    }

    public void setMode(MediaViewMode newMode) {
        mode = newMode;
        boolean edit = newMode == MediaViewMode.Edit;
        fileAdapter.setSelectionMode(edit);
        folderAdapter.setSelectionMode(edit);
        selectBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (!edit) {
            touchListener.enabled = false;
        }
        updateSelectionUi(this);
    }

    /** Count of selected rows out of all, and the select-all mark, for the list shown. */
    public static void updateSelectionUi(MediaViewActivity activity) {
        boolean folders = activity.isFoldersOnly();
        int selected = folders ? activity.folderAdapter.selectedItems.size() : activity.fileAdapter.selectedItems.size();
        int total = folders ? activity.folderAdapter.getItemCount() : activity.fileAdapter.getItemCount();
        boolean all = folders ? activity.folderAdapter.isAllSelected() : activity.fileAdapter.isAllSelected();
        activity.bottomBar.setVisibility(selected > 0 && activity.mode == MediaViewMode.Edit ? View.VISIBLE : View.GONE);
        TextView count = activity.selectBar.findViewById(R.id.tv_selected);
        ImageView selectAll = activity.selectBar.findViewById(R.id.iv_select_all);
        count.setText(activity.getString(R.string.select_total_count, selected, total));
        selectAll.setImageResource(all ? R.drawable.ic_vector_selected : R.drawable.ic_vector_unselected_all);
    }

    @Override
    public void showFiles(List files, boolean append, long totalSize) {
        progressView.setVisibility(View.GONE);
        sizeText.setText(app.device.SizeFormatter.formatSize(1, totalSize));
        if (isFoldersOnly()) {
            folderAdapter.setItems((List<FileEntry>) files);
            return;
        }
        fileAdapter.setItems((List<FileItem>) files);
        // Scrolls once to the file the screen was opened for.
        if (scrollKey != null) {
            for (int i = 0; i < fileAdapter.items.size(); i++) {
                if (scrollKey.equals(fileAdapter.items.get(i).path)) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
            scrollKey = null;
        }
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopyProgress(int count) {
        onTaskStarted(count);
    }

    @Override
    public void showMoveProgress(int count) {
        onTaskStarted(count);
    }

    @Override
    public void showDeleteProgress(int count) {
        onTaskStarted(count);
    }

    @Override
    public void onTaskStarted(int count) {
        LOG.debug("task start, count: " + count);
        showProgress();
        cancelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskProgress(int done) {
        LOG.debug("task progress: " + done);
    }

    /** Hides the progress, tells the outcome and lists the media again when files changed. */
    @Override
    public void showOperationResult(OperationResult result) {
        progressView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        SheetRows.toastOutcome(this, result);
        if (result.filesChanged) {
            setMode(MediaViewMode.View);
            presenterHolder.getPresenter().refresh(false);
        }
    }

    /** A file operation ended: the listing is queried again, since files may have changed. */
    @Override
    public void onTaskFinished(int count) {
        progressView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        setMode(MediaViewMode.View);
        presenterHolder.getPresenter().refresh(false);
    }
}
