/*
 * A second multi-purpose click listener, also keyed by an integer type and a target cast to the
 * class that type expects. Its actions are: dismissing the update dialog, opening the storage root
 * in the system documents UI, closing the antivirus apps screen, copying the last scanned code to
 * the clipboard, showing the options for a clicked download, and asking the browser host to show
 * its menu. A type and target that do not match fail with a ClassCastException at click time.
 */
package app.ui6;

import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import java.util.ArrayList;

import com.google.mlkit.vision.barcode.common.Barcode;
import app.browser.model.Attachment;
import app.browser.model.DownloadItem;
import app.browser.suggest.DownloadListAdapter;
import app.browser.web.BrowserFragment;
import app.browser.web.DownloadActionDispatcher;
import app.browser.web.DownloadListFragment;
import app.browser.web.DownloadOptionListener;
import app.device.AndroidUtils;
import app.device.FileUtils;
import model.DownloadTask;
import app.groupedlist.GroupedAdapter;
import app.device.SizeFormatter;
import app.uiutil.ListPopupWindow;
import codescan.CodeScanController;
import file.browser.FileIconUtils;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    // Implement View.OnClickListener
    @Override
    public final void onClick(View view)
    {
        // Types other than 0, 2, 3, 4 and 5 fall to the default branch, so their target must be a
        // WebBrowserHomeView.
        switch (type) {
            case 0: {
                ((UpdateDialogFragment) target).dismiss();
                break;
            }
            case 2: {
                FileViewActivity activity = (FileViewActivity) target;
                // Open the primary storage root in the system documents UI
                Intent intent = new Intent("android.intent.action.VIEW");
                // The content URI names the primary external storage root, and the MIME type marks
                // it as a documents root. setPackage limits the intent to that one documents UI
                // package. If that package cannot handle the intent, startActivity throws; the
                // catch then logs the error and shows the open_failed toast.
                intent.setDataAndType(Uri.parse("content://com.android.externalstorage.documents/root/primary"),
                        "vnd.android.document/root");
                intent.setPackage("com.google.android.documentsui");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    FileIconUtils.logger.error(null, e);
                    Toast.makeText(activity, R.string.open_failed, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                CodeScanMainActivity activity = (CodeScanMainActivity) target;
                // Reads the last scanned barcode from the CodeScanController singleton. With no
                // result the click does nothing. Otherwise the barcode's raw value goes to the
                // clipboard under the clip_board_label label, and a toast confirms the copy.
                Barcode result = CodeScanController.getInstance().result;
                if (result == null ) {
                    return;
                }
                AndroidUtils.copyToClipboard(activity, activity.getString(R.string.clip_board_label), result.getRawValue());
                Toast.makeText(activity, activity.getString(R.string.code_copied_toast), Toast.LENGTH_LONG).show();
                break;
            }
            case 5: {
                DownloadListAdapter.ItemViewHolder holder = (DownloadListAdapter.ItemViewHolder) target;
                // The flat adapter position is resolved against the adapter's groups into a group
                // index and a child index. The download item is then looked up from those indexes.
                // A missing group, a missing item or a missing selection listener ends the click
                // silently.
                int adapterPosition = holder.getBindingAdapterPosition();
                DownloadListAdapter adapter = (DownloadListAdapter) holder.getBindingAdapter();
                GroupedAdapter.Position position = GroupedAdapter.PositionResolver.resolve(adapterPosition, adapter.groups);
                Attachment group = adapter.getGroup(position.groupIndex);
                if (group == null ) {
                    return;
                }
                DownloadItem item = group.getItem(position.childIndex);
                if (item == null ) {
                    return;
                }
                DownloadListAdapter.SelectionListener listener = adapter.selectionListener;
                if (listener == null) {
                    return;
                }
                // An item counts as running while it is neither completed nor failed.
                boolean isRunning = !item.isCompleted() && !item.isFailed();
                DownloadListFragment fragment = ((DownloadActionDispatcher) listener).fragment;
                FragmentActivity activity = fragment.getActivity();
                // Only a WebBrowserDownloadsActivity host gets a response, in one of three ways. A
                // running item gets a popup with cancel (id 2) and download again (id 1), handled
                // by DownloadOptionListener. A finished item whose file is gone gets the
                // missing-file dialog. Any other item gets the download menu sheet.
                if (activity instanceof WebBrowserDownloadsActivity) {
                    if (isRunning) {
                        ArrayList<ListPopupWindow.MenuItem> menuItems = new ArrayList<>(2);
                        menuItems.add(new ListPopupWindow.TextMenuItem(2, fragment.getString(R.string.cancel)));
                        menuItems.add(new ListPopupWindow.TextMenuItem(1, fragment.getString(R.string.download_again)));
                        ListPopupWindow popupWindow = new ListPopupWindow(view);
                        popupWindow.showIcons = false;
                        popupWindow.items = menuItems;
                        popupWindow.itemClickListener = new DownloadOptionListener(fragment, item);
                        popupWindow.show();
                    } else if (!item.fileExists()) {
                        ((WebBrowserDownloadsActivity) activity).showMissingFileDialog(item);
                    } else {
                        WebBrowserDownloadsActivity downloadsActivity = (WebBrowserDownloadsActivity) activity;
                        // The chosen item is stored on the activity, while the sheet itself
                        // receives only the Bundle values built below.
                        downloadsActivity.task = item;
                        WebBrowserDownloadsActivity.DownloadMenuSheet menuDialog = new WebBrowserDownloadsActivity.DownloadMenuSheet();
                        Bundle bundle = new Bundle();
                        // Category 0 is a video.
                        int category = item.task.isVideo() ? 0 : 1;
                        DownloadTask task = item.task;
                        if (category == 0) {
                            bundle.putInt("quality", task.quality);
                        }
                        // The file name and a formatted size are read from the file on disk. The
                        // check repeats the earlier one, so it only skips these two keys if the
                        // file vanished in between.
                        if (item.fileExists()) {
                            item.getFile();
                            bundle.putString("file_name", item.getFile().getName());
                            item.getFile();
                            bundle.putString("file_size", SizeFormatter.format(1, item.getFile().length()));
                        }
                        bundle.putString("url", task.url);
                        bundle.putString("mime_type", task.mimeType);
                        String fileName = task.fileName;
                        String suffix;
                        // The suffix comes from the extension of task.fileName. When fileName is
                        // null or yields no extension, localPath is used instead. For example, a
                        // null fileName with a non-null localPath uses localPath's extension, and
                        // a null localPath leaves the suffix null.
                        if (fileName == null || (suffix = FileUtils.getExtension(fileName)) == null) {
                            suffix = task.localPath == null ? null : FileUtils.getExtension(task.localPath);
                        }
                        bundle.putString("suffix", suffix);
                        bundle.putString("referrer_url", task.referer);
                        menuDialog.setArguments(bundle);
                        menuDialog.showDialog(downloadsActivity, "DownloadMenu");
                    }
                }
                break;
            }
            default: {
                WebBrowserHomeView homeView = (WebBrowserHomeView) target;
                // Nothing happens without a callback. With one, the request goes to the view's
                // context when that context is a WebBrowserHost; the callback object itself is not
                // called here.
                if (homeView.callback != null ) {
                    // The home view sits in its browser fragment's activity.
                    Context activity = homeView.getContext();
                    if (activity instanceof BrowserFragment.WebBrowserHost) {
                        ((BrowserFragment.WebBrowserHost) activity).onBrowserMenuRequested();
                    }
                }
                break;
            }
        }
    }
}
