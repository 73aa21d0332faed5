/*
 * Lists the view's current directory for the file browser and hands the result back through the
 * presenter's handler. Each run marks the previous run's CancelFlag as cancelled and installs its
 * own, so an older listing stops at its next entry. Entries are filtered by the search query,
 * turned into FileItems, split into files and folders, and sorted according to the saved sort
 * order. The list is posted as a FileListRefreshTask with files first and folders after them.
 */
package app.browser.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.impl.g9_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.browser.view.FileListView;
import app.files.DirectoryFilter;
import app.files.DurationKey;
import app.files.FileLastModifiedKey;
import app.files.FileSizeKey;
import app.files.IndexKey;
import app.files.LowerCaseNameKey;
import app.files.NotDirectoryFilter;
import model.FileItem;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

public final class FileListLoadTask implements Runnable {
    public final boolean append;
    public final Runnable callback;
    public final FileViewPresenter presenter;

    public FileListLoadTask(FileViewPresenter presenter, g9_2 callback, boolean append) {
        this.presenter = presenter;
        this.callback = callback;
        this.append = append;
    }

    @Override
    public final void run() {
        int i = FileViewPresenter.initialIndex;
        FileViewPresenter presenter = this.presenter;
        FileListView view = (FileListView) presenter.view;
        // A detached view or a missing context ends the run before any flag changes.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        String currentPath = view.getCurrentPath();
        // Cancel a listing still running for an earlier refresh.
        FileViewPresenter.CancelFlag previousFlag = presenter.cancelFlag;
        if (previousFlag != null) {
            previousFlag.cancelled = true;
        }
        // The presenter's field now points at this run's flag, so the next run cancels this one
        // through it.
        FileViewPresenter.CancelFlag newFlag = new FileViewPresenter.CancelFlag();
        newFlag.cancelled = false;
        presenter.cancelFlag = newFlag;
        SharedPreferences prefs = context.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        // The preference is stored under "file_browser" and "file_sort_order" and defaults to 6,
        // which sorts newest first by last-modified time; MediaRefreshTask reads the same key.
        int sortOrder = prefs != null ? prefs.getInt("file_sort_order", 6) : 6;
        String filterText = view.getSearchQuery();
        ArrayList<FileItem> fileItems = new ArrayList<>();
        File dir = new File(currentPath);
        if (dir.exists() && dir.isDirectory()) {
            // listFiles returns null for an unreadable directory; this yields an empty list, not
            // an error.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The flag is checked before each entry, so a newer run stops this loop
                    // partway through.
                    if ((Boolean) newFlag.get()) {
                        break;
                    }
                    // The match is a case-insensitive substring test, and an empty or null query
                    // keeps every entry. For example, "Pic" matches "my_pictures.jpg".
                    if (!TextUtils.isEmpty(filterText) && !child.getName().toLowerCase().contains(filterText.toLowerCase())) {
                        continue;
                    }
                    if (child.isDirectory()) {
                        File[] grandChildren = child.listFiles();
                        // A subdirectory that cannot be read counts as having 0 children.
                        int childCount = grandChildren == null ? 0 : grandChildren.length;
                        String childPath = child.getPath();
                        fileItems.add(new FileItem(new File(childPath), childPath, 0, childCount));
                    }
                    if (child.isFile()) {
                        fileItems.add(FileItem.fromFile(child, child.getPath()));
                    }
                }
            }
        }
        List files = fileItems.stream().filter(new NotDirectoryFilter()).collect(Collectors.toList());
        List folders = fileItems.stream().filter(new DirectoryFilter()).collect(Collectors.toList());
        Comparator folderComparator = null;
        Comparator fileComparator;
        // Orders 1 and 2 sort both lists by lowercase name, up and down. Orders 3 and 4 sort only
        // the folders by IndexKey, so files keep the listing order. Orders 5 and 6 sort both by
        // last-modified time. Orders 7 and 8 sort folders by size and files by duration. Any other
        // value leaves both unsorted.
        switch (sortOrder) {
            case 1:
                folderComparator = Comparator.comparing(new LowerCaseNameKey());
                fileComparator = Comparator.comparing(new LowerCaseNameKey());
                break;
            case 2:
                folderComparator = Comparator.comparing(new LowerCaseNameKey()).reversed();
                fileComparator = Comparator.comparing(new LowerCaseNameKey()).reversed();
                break;
            case 3:
                folderComparator = Comparator.comparingInt(new IndexKey());
                fileComparator = null;
                break;
            case 4:
                folderComparator = Comparator.comparingInt(new IndexKey()).reversed();
                fileComparator = null;
                break;
            case 5:
                folderComparator = Comparator.comparingLong(new FileLastModifiedKey());
                fileComparator = Comparator.comparingLong(new FileLastModifiedKey());
                break;
            case 6:
                folderComparator = Comparator.comparingLong(new FileLastModifiedKey()).reversed();
                fileComparator = Comparator.comparingLong(new FileLastModifiedKey()).reversed();
                break;
            case 7:
                folderComparator = Comparator.comparingLong(new FileSizeKey());
                fileComparator = Comparator.comparingLong(new DurationKey());
                break;
            case 8:
                folderComparator = Comparator.comparingLong(new FileSizeKey()).reversed();
                fileComparator = Comparator.comparingLong(new DurationKey()).reversed();
                break;
            default:
                fileComparator = null;
                break;
        }
        if (folderComparator != null) {
            folders.sort(folderComparator);
        }
        if (fileComparator != null) {
            files.sort(fileComparator);
        }
        // Folders are appended after the sorted files, so files come first in the posted list.
        files.addAll(folders);
        Handler handler = presenter.handler;
        // A pending run of the callback is removed before the refresh is posted, so it does not
        // run ahead of the new list.
        handler.removeCallbacks(callback);
        handler.post(new FileListRefreshTask(presenter, currentPath, files, append));
    }
}
