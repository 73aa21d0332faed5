/*
 * Fills the file-details sheet from the MediaItem cached under DOWNLOADED_FILE_DATA. The sheet
 * shows name, type, size, dimensions, duration, download date and local path, with a copy button
 * for the path. When the item lacks dimensions or duration text, VideoMetadataTask reads them from
 * the file on a worker pool. UpdateDetailsTextTask then rewrites those two views on the main
 * thread. With no cached item, the views keep their layout texts.
 */
package app.browser.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.core3.Logger2;
import app.core3.ThreadPools;
import app.device.DataCacheManager;
import app.device.FileUtils;
import app.device.SizeFormatter;
import app.dialog.DelegatingDialogFragment;
import app.permission.ui.ActionClickListener;

import browser.web.file.ora.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import media.picker.MediaItem;

public class FileDetailsDialogFragment extends DelegatingDialogFragment {
    public static final Logger2 LOG = new Logger2("FileDetailsDialogFragment");

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_sheet_file_details, container);

        TextView fileName = rootView.findViewById(R.id.tv_file_name);
        TextView fileType = rootView.findViewById(R.id.tv_file_type);
        TextView fileSize = rootView.findViewById(R.id.tv_file_size);
        TextView dimensionView = rootView.findViewById(R.id.tv_file_dimension);
        TextView durationView = rootView.findViewById(R.id.tv_file_duration);
        TextView downloadTime = rootView.findViewById(R.id.tv_download_time);

        TextView localPath = rootView.findViewById(R.id.tv_local_path);
        Button copyButton = rootView.findViewById(R.id.btn_copy);
        Group localPathGroup = rootView.findViewById(R.id.local_path_group);

        // The item is shared through the cache, so it must be stored before this sheet is created;
        // the background task also writes its width, height and album fields.
        MediaItem downloadedFile = (MediaItem) DataCacheManager.getInstance().get("DOWNLOADED_FILE_DATA");

        if (downloadedFile != null) {
            int width = downloadedFile.width;
            int height = downloadedFile.height;
            // A zero width or height, or no duration text, means they have not been read yet. They
            // are read on a worker pool, and the dimension and duration views are refreshed later on
            // the main looper, replacing the text set below.
            if (width == 0 || height == 0 || TextUtils.isEmpty(downloadedFile.album)) {
                // The handler is bound to the main looper so the later update runs on the UI
                // thread. Because onCreateView also runs there, the posted update cannot run
                // before this method finishes setting the initial texts.
                Handler handler = new Handler(Looper.getMainLooper());
                ThreadPools.highPriorityPool.execute(new VideoMetadataTask(this, downloadedFile, handler, dimensionView, durationView));
            }


            String fileNameTxt = FileUtils.getFileName(downloadedFile.displayName);
            String mimeType;
            // The type falls back in order: the stored MIME type, then the type derived from the
            // file path, then the display name itself.
            if (TextUtils.isEmpty(downloadedFile.mimeType)) {
                String filePath = downloadedFile.filePath;
                if (filePath != null) {
                    String typeByPath = FileUtils.getFileType(filePath);
                    mimeType = typeByPath != null ? typeByPath : downloadedFile.displayName;
                } else {
                    mimeType = downloadedFile.displayName;
                }
            } else {
                mimeType = downloadedFile.mimeType;
            }

            String fileTypeTxt = mimeType;
            String fileSizeTxt = SizeFormatter.formatSize(1, downloadedFile.duration);
            // The album field holds the duration text, as VideoMetadataTask fills it.
            String durationTxt = downloadedFile.album;
            String localPathTxt = !TextUtils.isEmpty(downloadedFile.filePath) ? downloadedFile.filePath : "--";
            // With unread dimensions this first formats 0 and 0, until the background update
            // replaces the text.
            String dimensionTxt = getString(R.string.image_size, downloadedFile.width, downloadedFile.height);
            // dateAdded is taken as milliseconds since the epoch and shown as year, month and day
            // separated by dots.
            Date downloadTimeTxt = new Date(downloadedFile.dateAdded);
            String downloadTimeStr = new SimpleDateFormat("yyyy.MM.dd").format(downloadTimeTxt);

            // Empty values show "--", except duration and dimension, which show nothing until the
            // background update fills them.
            fileName.setText(!TextUtils.isEmpty(fileNameTxt) ? fileNameTxt : "--");
            fileType.setText(!TextUtils.isEmpty(fileTypeTxt) ? fileTypeTxt : "--");
            fileSize.setText(!TextUtils.isEmpty(fileSizeTxt) ? fileSizeTxt : "--");
            durationView.setText(!TextUtils.isEmpty(durationTxt) ? durationTxt : "");
            downloadTime.setText(!TextUtils.isEmpty(downloadTimeStr) ? downloadTimeStr : "--");
            localPath.setText(!TextUtils.isEmpty(localPathTxt) ? localPathTxt : "--");
            dimensionView.setText(!TextUtils.isEmpty(dimensionTxt) ? dimensionTxt : "");
            // The copy action receives the shown path text, which is "--" when the item has no
            // path.
            copyButton.setOnClickListener(new ActionClickListener(1, this, localPathTxt));
            localPathGroup.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
}
