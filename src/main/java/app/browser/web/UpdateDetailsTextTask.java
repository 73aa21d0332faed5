/*
 * Main-thread step that writes the dimension and duration text found by VideoMetadataTask into the
 * file-details views.
 */
package app.browser.web;

import android.text.TextUtils;
import android.widget.TextView;

import browser.web.file.ora.R;

import media.picker.MediaItem;

public final class UpdateDetailsTextTask implements Runnable {
    public final FileDetailsDialogFragment fragment;

    public final MediaItem downloadedFile;
    /**
     * Holds the view that shows width by height, as passed by VideoMetadataTask.
     */
    public final TextView sizeView;
    /**
     * Holds the view that shows the duration text.
     */
    public final TextView titleView;

    public UpdateDetailsTextTask(FileDetailsDialogFragment f, MediaItem file, TextView size, TextView title) {
        fragment = f;

        downloadedFile = file;
        sizeView = size;
        titleView = title;
    }

    @Override
    public final void run() {
        FileDetailsDialogFragment fragment = this.fragment;
        // Skips the update if the fragment was detached meanwhile, since getString needs an
        // attached fragment.
        if(!fragment.isAdded()) {
            return;
        }
        String dim = fragment.getString(R.string.image_size, downloadedFile.width, downloadedFile.height);
        if(TextUtils.isEmpty(dim)) {
            dim = "";
        }

        sizeView.setText(dim);

        String duration = downloadedFile.album;
        if(TextUtils.isEmpty(duration)) {
            duration = "";
        }
        titleView.setText(duration);
    }
}
