package ora.browser.filebrowser.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.dialog.BaseDialogFragment;
import app.dialog.DispatchingClickListener;
import app.filebrowser.recent.FileListAdapter;
import app.files.FileManager;
import app.ui.handlers.FileViewClickListener;
import app.ui.listener.CastChooseFileCallback;
import app.ui.listener.CastChooseFileCallbackTwo;
import app.ui.listener.CastChooseFileViewTypeListener;
import app.ui.listener.MultiActionClickListenerTwo;
import app.ads5.FileActionHandler;
import app.ads5.MediaActionHandler;
import app.browser.task.CastChooseFileUpdateTask;
import app.browser.task.CastListUpdateTask;
import contract.CastChooseFileContract;
import adapters.FolderListAdapter;
import contract.CastChooseFileView;
import media.picker.MediaItem;
import model.FileEntry;
import model.FileItem;
import mvp.PresenterBinding;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;
import ora.browser.filebrowser.ui.view.DirectoryPathView;

/**
 * Picks a file to cast (extra "type": 0 image, 1 video, 2 audio, 10 downloads, as the cast icons
 * number them): lists the files of that type in the folder on the path bar, or by the title bar's
 * folder button the folders (albums) that hold them; a picked image opens the image cast screen, a
 * picked video or audio the DLNA player, with its neighbours as the list.
 */
@PresenterBinding(CastChooseFilePresenter.class)
public class CastChooseFileActivity extends BaseActivity<CastChooseFileContract> implements CastChooseFileView {
    public static final Logger2 LOG = new Logger2("CastChooseFileActivity");
    public static final int TYPE_IMAGE = 0;

    /** How the files show: as a grid or as a list (saved as file_browser / file_view_type). */
    public static class ViewOptionsDialogFragment extends BaseDialogFragment.ActionTarget<CastChooseFileActivity> {
        public static final int DEFAULT_INT = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout rows = SheetRows.create(getActivity());
            // FileViewClickListener's option 0 is the grid; CastChooseFileViewTypeListener's 1 the list.
            SheetRows.add(rows, R.string.grid_view, new FileViewClickListener(this, 0, 1));
            SheetRows.add(rows, R.string.list_view, new CastChooseFileViewTypeListener(this, 1));
            SheetRows.add(rows, R.string.refresh, new MultiActionClickListenerTwo(this, 0));
            return SheetRows.viewDialog(getActivity(), rows);
        }
    }

    /** What the list shows: the files of the cast type, or the folders (albums) holding them. */
    public enum ChooseType {
        File, Album
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ChooseType chooseType = ChooseType.File;
    public TitleBar.TitleButton filesButton;
    public TitleBar.TitleButton albumsButton;
    public int castType;
    public boolean fromService;
    public TitleBar titleBar;
    public DirectoryPathView directoryPathView;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public FolderListAdapter entryListAdapter;
    public View progressView;
    public View searchResultHeader;
    public TextView searchKeywordText;
    public String searchKeyword;
    public boolean searchMode;

    /** fromService: opened from the cast service screen rather than the files tab. */
    public static void start(Activity activity, int type, boolean fromService) {
        Intent intent = new Intent(activity, CastChooseFileActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from_service", fromService);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        castType = getIntent().getIntExtra("type", TYPE_IMAGE);
        fromService = getIntent().getBooleanExtra("from_service", false);
        setContentView(R.layout.activity_cast_choose_file);
        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.k(R.drawable.th_ic_vector_arrow_back, new DispatchingClickListener(this, 2));
        // The title bar switches between files and albums, and opens the view options.
        filesButton = new TitleBar.TitleButton(0, R.string.files, new FileActionHandler(this, 6));
        albumsButton = new TitleBar.TitleButton(0, R.string.folder, new MediaActionHandler(this, 5));
        configure.a(filesButton);
        configure.a(albumsButton);
        configure.a(new TitleBar.TitleButton(0, R.string.view, (View.OnClickListener) v ->
                new ViewOptionsDialogFragment().showSafely(this, "ViewOptionsDialogFragment")));
        configure.b();
        titleBar.A = new SearchListener(this);
        directoryPathView = findViewById(R.id.path_view);
        directoryPathView.listener = new DirectoryPathView.Listener() {
            @Override
            public void onRootClicked() {
                directoryPathView.popTo(-1);
                reloadFiles();
                updateViews();
            }

            @Override
            public void onPathClicked() {
                reloadFiles();
                updateViews();
            }
        };
        progressView = findViewById(R.id.v_progress);
        searchResultHeader = findViewById(R.id.v_search_result);
        searchKeywordText = findViewById(R.id.tv_search_keyword);
        adapter = new FileListAdapter(new CastChooseFileCallback(this));
        entryListAdapter = new FolderListAdapter(new CastChooseFileCallbackTwo(this));
        recyclerView = findViewById(R.id.rv_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (searchMode) {
                    exitSearchMode();
                } else if (directoryPathView.popPath()) {
                    reloadFiles();
                    updateViews();
                } else {
                    finish();
                }
            }
        });
        updateChooseTypeView();
        reloadFiles();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** The folder on the path bar, the storage root before one is opened. */
    @Override
    public String getPath() {
        DirectoryPathView.PathEntry entry = directoryPathView.getPath();
        return entry == null ? Environment.getExternalStorageDirectory().getAbsolutePath() : entry.location;
    }

    /**
     * Queries the current folder off the main thread: the files of the cast type, or at the root in
     * album mode the folders holding them. The update tasks drop a result for a folder left meanwhile.
     */
    public void reloadFiles() {
        progressView.setVisibility(View.VISIBLE);
        final String path = getPath();
        final String keyword = searchMode ? searchKeyword : null;
        final int sortOrder = getSharedPreferences("file_browser", Context.MODE_PRIVATE).getInt("file_sort_order", 6);
        final FileManager manager = FileManager.getInstance(this);
        final CastChooseFilePresenter presenter = (CastChooseFilePresenter) presenterDelegate.getPresenter();
        final boolean albums = isShowingEntries();
        ThreadPools.executor.execute(() -> {
            if (albums) {
                mainHandler.post(new CastListUpdateTask(presenter, path, manager.queryFolders(sortOrder, castType, path, keyword), false));
            } else {
                mainHandler.post(new CastChooseFileUpdateTask(presenter, path, manager.queryFiles(sortOrder, castType, path, keyword), false));
            }
        });
    }

    /** The list shows the folders (album mode at the storage root), each a FileEntry row. */
    public boolean isShowingEntries() {
        return chooseType == ChooseType.Album && directoryPathView.getPath() == null;
    }

    /** The title bar offers the other list; a switch starts again at the storage root. */
    public void updateChooseTypeView() {
        filesButton.visible = chooseType == ChooseType.Album;
        albumsButton.visible = chooseType == ChooseType.File;
        directoryPathView.popTo(-1);
        updateViews();
    }

    // The presenter's load step waits 250 ms before showing the progress.
    @Override
    public void close() {
        progressView.setVisibility(View.VISIBLE);
    }

    // The folders go to their own list (entryListAdapter), whose tapped row opens the folder; an
    // appended page goes after the rows shown.
    @Override
    public void showFiles(List folders, boolean append, long totalSize) {
        ArrayList<FileEntry> items = new ArrayList<>(append ? entryListAdapter.items : new ArrayList<>());
        if (folders != null) {
            items.addAll(folders);
        }
        progressView.setVisibility(View.GONE);
        entryListAdapter.setItems(items);
        recyclerView.setAdapter(entryListAdapter);
    }

    @Override
    public void showFileItems(List<FileItem> files, boolean append, long totalSize) {
        ArrayList<FileItem> items = new ArrayList<>(append ? adapter.items : new ArrayList<>());
        items.addAll(files);
        progressView.setVisibility(View.GONE);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /** Title: the open folder's name, else the cast type. */
    public void updateViews() {
        DirectoryPathView.PathEntry entry = directoryPathView.getPath();
        TitleBar.a_2 configure = titleBar.getConfigure();
        if (entry != null) {
            configure.h(entry.name);
        } else {
            configure.g(castType == 1 ? R.string.video : castType == 2 ? R.string.audio : castType == 10 ? R.string.download : R.string.image);
        }
        configure.b();
    }

    public void enterSearchMode() {
        searchMode = true;
    }

    public void exitSearchMode() {
        searchMode = false;
        searchKeyword = null;
        searchResultHeader.setVisibility(View.GONE);
        titleBar.j(TitleBar.l_2.View);
        reloadFiles();
    }

    /** Casts the picked file, with the other files of its kind in the list as the queue. */
    public static void onFilePicked(CastChooseFileActivity activity, FileItem item) {
        LOG.debug("onFilePicked: " + item.path);
        List<FileItem> sameKind = new ArrayList<>();
        for (FileItem each : activity.adapter.items) {
            if (each.type == item.type) {
                sameKind.add(each);
            }
        }
        int index = Math.max(0, sameKind.indexOf(item));
        // FileItem.type 1 is an image (FileViewItemListener opens those in the photo viewer).
        if (item.type == 1) {
            CastImageActivity.launch(activity, sameKind, index, false);
            return;
        }
        if (activity.fromService) {
            // The TV's browser plays it, driven by the web cast screen (its types: 1 video, 2 audio).
            CastWebVideoActivity.start(activity, sameKind, index, item.type == 3 ? 2 : 1);
            return;
        }
        ArrayList<MediaItem> media = new ArrayList<>();
        for (FileItem each : sameKind) {
            media.add(new MediaItem(0, Uri.fromFile(each.file), each.path, each.name, each.name, false));
        }
        CastDLNAVideoActivity.start(activity, media, index);
    }
}
