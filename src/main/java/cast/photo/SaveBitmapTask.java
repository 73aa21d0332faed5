package cast.photo;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.applovin.impl.hd_2;
import com.applovin.impl.id_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Runnable that writes a bitmap to a file as a quality-100 JPEG and asks the media scanner to
 * index the image. It then posts a success or failure task to the fragment's handler. The write
 * and the scan request run on whatever thread calls run; only the follow-up tasks go through the
 * handler.
 */
public final class SaveBitmapTask implements Runnable {

  public final BaseCastViewFragment fragment;
  public final File file;
  public final Bitmap bitmap;
  public final String fileName;

  public SaveBitmapTask(BaseCastViewFragment baseCastViewFragment, File file, Bitmap bitmap, String fileName) {
    this.fragment = baseCastViewFragment;
    this.file = file;
    this.bitmap = bitmap;
    this.fileName = fileName;
  }

  @Override
  public final void run() {
    File targetFile = this.file;
    Bitmap sourceBitmap = this.bitmap;
    String[] paths = new String[1];
    String name = this.fileName;
    try {
      // Try-with-resources closes the stream even when compression or flush throws.
      try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.flush();
      }
      // The scanned path is built from the public Pictures folder and fileName, not from file. The
      // two must name the same place for the saved image to be indexed.
      paths[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + name;
      MediaScannerConnection.scanFile(this.fragment.requireContext(), paths, new String[]{"image/jpg"}, null);
      this.fragment.handler.post(new hd_2(this.fragment, 4));
    } catch (IOException e) {
      BaseCastViewFragment.LOG.error((String) null, e);
      this.fragment.handler.post(new id_2(this.fragment, 6));
    }
  }
}
