/*
 * Saves one captured bitmap on whatever thread runs it. The constructor stores the fragment,
 * target file and bitmap as plain Objects, and run casts them back. The bitmap is written, the
 * media scanner is pointed at the Pictures path for fileName, and a success or failure toast is
 * posted through the fragment's handler. The work is one-shot: nothing is reset after run, so
 * running it again writes the same bitmap to the same file again.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import android.content.Context;
import android.widget.Toast;

import browser.web.file.ora.R;

import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a video frame (VideoViewFragment capture) as a JPEG file.
 */
public final class BitmapSaveRunnable implements Runnable {

    /**
     * Set only to MODE_BITMAP_2 by the shown constructor; run's switch has only a default branch,
     * so any value takes the save path.
     */
    public final int mode;
    public final String fileName;
    public final Object owner;
    /**
     * Holds the destination File, cast back in run.
     */
    public final Object file1;
    /**
     * Holds the Bitmap, not a File, despite its name; run casts it to Bitmap.
     */
    public final Object file;

    // The first job (InMobi A7.a forward) was an SDK internal that no app code creates.

    public BitmapSaveRunnable(VideoViewFragment fragment, File file, Bitmap bitmap, String fileName) {
        this.mode = BitmapSaveRunnable.MODE_BITMAP_2;
        this.owner = fragment;
        this.file1 = file;
        this.file = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        switch (mode) {
            default: {
                VideoViewFragment fragment = (VideoViewFragment) owner;
                File file = (File) this.file1;
                Bitmap bitmap = (Bitmap) this.file;
                // The output file is opened through try-with-resources, so the stream is closed
                // even when compress or flush throws an IOException.
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    // Quality 100 is the top of JPEG's 0 to 100 range, so the frame is stored with
                    // the least compression loss.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                    // The scan path is built from the public Pictures directory joined with "/"
                    // and fileName, not from the File written above.
                    String[] paths = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + "/" + fileName};
                    // Make the saved image visible in the gallery
                    MediaScannerConnection.scanFile(fragment.requireContext(), paths, new String[]{"image/jpg"}, null);
                    // The toast is posted through the fragment's handler rather than shown
                    // directly from this runnable's thread.
                    fragment.handler.post(() -> showResult(fragment, R.string.success));
                } catch (IOException e) {
                    VideoViewFragment.LOG.error(null, e);
                    fragment.handler.post(() -> showResult(fragment, R.string.failed));
                }
                return;
            }
        }
    }

    private final static int MODE_BITMAP_2 = 1;

    /** Tells how the save went, while the player screen is still there. */
    private static void showResult(VideoViewFragment fragment, int message) {
        // getContext is null once the fragment is detached, in which case no toast is shown.
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
