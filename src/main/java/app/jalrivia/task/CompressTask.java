/*
 * Compresses a batch of MediaStore images in place on a background thread and reports progress to
 * the presenter's view. run first resolves the ids to ImageModel rows through chunked MediaStore
 * queries. It then replaces any earlier CompressSession on the presenter and walks the images,
 * writing each compressed result to a hidden temp file and copying it over the original only when
 * it is smaller. StartTask, one ProgressTask per image and a final CompleteTask are posted to the
 * presenter's handler, and changed paths are handed to MediaScanner in batches.
 */
package app.jalrivia.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.core3.Logger2;
import app.device.FileUtils;
import app.device.MediaScanner;
import app.device.Preconditions2;
import app.gallery.ImageModel;
import app.interstitial.AppEnabledSettings;
import app.interstitial.BitmapUtils;
import app.jalrivia.compressor.ImageCompressor;
import jalrivia.util.CompressLogs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;

public final class CompressTask implements Runnable {
    public final PhotoCompressingPresenter presenter;
    public final long[] sourceIds;
    /**
     * Passed unchanged to ImageCompressor.compress for every image in the run.
     */
    public final int quality;

    public CompressTask(PhotoCompressingPresenter presenter, long[] sourceIds, int quality) {
        this.presenter = presenter;
        this.sourceIds = sourceIds;
        this.quality = quality;
    }

    @Override
    public void run() {
        long[] ids = sourceIds;

        ImageCompressor imageCompressor = presenter.imageCompressor;

        ArrayList<ImageModel> imageModels = new ArrayList<>();

        // With null or empty ids no query runs, so the loop below sees zero images while StartTask
        // and CompleteTask are still posted with total 0.
        if (ids != null && ids.length != 0) {
            ContentResolver cr = imageCompressor.context.getContentResolver();
            String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE
            };

            // at most 500 ids per query
            int verifiedP = 500;

            // Splits ids into consecutive arrays of at most verifiedP entries; for 1200 ids the
            // parts hold 500, 500 and 200 ids. Each new array is sized from the ids still left
            // after index vi.
            ArrayList<long[]> verifiedParts = new ArrayList<>();
            {
                int pi = 0;
                long[] verifiedArr;
                verifiedParts.add(verifiedArr = new long[Math.min(ids.length, verifiedP)]);
                for (int vi = 0; vi < ids.length; vi++) {
                    verifiedArr[pi] = ids[vi];
                    pi++;
                    if (pi >= verifiedP) {
                        pi = 0;
                        verifiedParts.add(verifiedArr = new long[Math.min(ids.length - vi - 1, verifiedP)]);
                    }
                }
            }

            for (long[] verifiedS : verifiedParts) {
                int i = 0;
                String[] selectionArgs = new String[verifiedS.length];
                while (i < verifiedS.length) {
                   selectionArgs[i] = String.valueOf(verifiedS[i]);
                   i++;
                }
                StringBuilder builder;

                // Builds one placeholder per id, for example "?,?,?" for 3 ids. The values are
                // bound through selectionArgs, not written into the SQL.
                int count = verifiedS.length;
                builder = new StringBuilder(count * 2);
                for (i = 0; i < count; i++) {
                   if (i > 0) builder.append(",");
                   builder.append("?");
                }

                // Rows are sorted within each part only, so imageModels is ordered part by part
                // rather than by date taken across the whole batch.
                try (Cursor cursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection
                        , "_id IN (" + builder + ")"
                        , selectionArgs
                        , "datetaken DESC, _id DESC"
                )) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int columnData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int columnSize = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                        int columnDateAdd = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                        int columnDataTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                        int columnName = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                        int columnWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                        int columnHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                        int columnMimeType = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                        // Check if required columns are present; otherwise stop querying
                        if (columnId < 0 || columnData < 0 ||  columnDataTaken <0) {
                            // This break leaves the loop over parts, so later parts are not
                            // queried either; try-with-resources still closes the cursor.
                            break;
                        }
                        if (columnSize < 0 || columnDateAdd < 0 ||  columnName < 0
                                || columnWidth < 0 ||  columnHeight < 0) {
                            break;
                        }

                        do {
                            long imageId = cursor.getLong(columnId);
                            String path = cursor.getString(columnData);
                            long size = cursor.getLong(columnSize);
                            long dateAdd = cursor.getLong(columnDateAdd);
                            long dataTaken = cursor.getLong(columnDataTaken);
                            String name = cursor.getString(columnName);
                            int width = cursor.getInt(columnWidth);
                            int height = cursor.getInt(columnHeight);
                            String mimeType = cursor.getString(columnMimeType);

                            if (!TextUtils.isEmpty(path)) { // skip rows without a path
                                // MediaStore's DATE_ADDED is in seconds while DATE_TAKEN is in
                                // milliseconds, so dateAdd is scaled to milliseconds.
                                imageModels.add(new ImageModel(
                                        width, height, imageId, size, dateAdd * 1000, dataTaken
                                        , path, name, mimeType
                                ));
                            }
                        } while (cursor.moveToNext());
                    }
                }
            }
        }

        PhotoCompressingPresenter.CompressSession session;
        // Flagging the previous session stops its loop before its next image, because each loop
        // checks its own session's cancelled flag at the top of every iteration.
        if (presenter.session != null) {
            presenter.session.cancelled = true;
        }
        presenter.session = session = presenter.new CompressSession();

        ArrayList<ImageModel> sources = imageModels;

        int total = sources.size();

        int processed = 0;

        long originalSize = 0;
        long compressedSize = 0;

        ArrayList<String> pendingTarget = new ArrayList<>();
        ArrayList<String> pendingSrc = new ArrayList<>();

        ArrayList<ImageModel> processingSets = new ArrayList<>(sources);

        presenter.handler.post(new StartTask(session, total));

        // Each image takes at least minTime ms, so a run lasts about three seconds or more; with 6
        // images minTime is 500, and above 3000 images integer division gives 0 and no pause
        // happens.
        long minTime = sources.isEmpty() ? 0L : 3000L / sources.size();

        for (ImageModel item : processingSets) {
            if (session.cancelled) {
               break;
            }

            long taskStart = SystemClock.elapsedRealtime();

            File file = new File(item.path);
            File parentFolder = file.getParentFile();

            // The temp file sits next to the original, hidden by its leading dot, and is named
            // from the image id and the current time.
            File tmpFile = new File(parentFolder, "." + item.id + "-" + System.currentTimeMillis());
            Bitmap.CompressFormat compressFormat = ImageCompressor.getCompressFormat(item);
            if (ImageCompressor.compress(item.path, quality, tmpFile, compressFormat)) {
                // EXIF data and the modification time are read before the original is overwritten
                // so they can be written back afterwards.
                HashMap<String, Object> exifMap = BitmapUtils.getExifMap(file.getAbsolutePath());
                long lastModified = file.lastModified();

                // item.size is the size MediaStore reported at query time; only a strictly smaller
                // result replaces the original.
                if (tmpFile.length() < item.size) {
                    boolean change2webp = item.mimeType.equalsIgnoreCase("image/png");
                    Logger2 compressLog = CompressLogs.LOG;
                    Logger2 compressorLog = ImageCompressor.LOG;

                    File targetFile = file;
                    boolean s = false;
                    if (!tmpFile.exists()) {
                        compressLog.warn("src file not exist", null);
                    } else {
                        BufferedInputStream bis = null;
                        BufferedOutputStream bos = null;
                        try {
                            try {
                                bis = new BufferedInputStream(new FileInputStream(tmpFile));
                                // Opening this stream truncates the original, so from here on a
                                // failed copy leaves it incomplete.
                                bos = new BufferedOutputStream(new FileOutputStream(file));

                                byte[] buf = new byte[4096];
                                int len;
                                while ((len = bis.read(buf)) > 0) {
                                    bos.write(buf, 0, len);
                                }
                                bos.flush();
                                s = true;
                            } catch (FileNotFoundException e) {
                                compressLog.warn("Fail to create stream" + e, null);
                            } catch (IOException e) {
                                compressLog.warn("Read or write error: " + e, null);
                            }
                        } finally {
                            Preconditions2.closeQuietly(bis);
                            Preconditions2.closeQuietly(bos);
                        }
                        // A non-null bos means the original was opened for writing; when the
                        // stream could not be opened the original keeps its old bytes.
                        if (!s && bos != null) {
                            // The original was already truncated, so move the complete temp file in its place.
                            s = tmpFile.renameTo(file);
                        }
                    }

                    if (s) {
                        boolean renamed = true;
                        // PNG sources keep their new bytes but get the extension FileUtils returns
                        // for image/webp, and targetFile then points at the renamed file.
                        if (change2webp) {
                            String convertExt = FileUtils.getExtensionForMimeType("image/webp");
                            String convertName = FileUtils.getFileNameWithoutExtension(file.getName()) + convertExt;
                            File webpFile = new File(file.getParentFile(), convertName);
                            if (file.renameTo(webpFile)) {
                                targetFile = webpFile;
                            } else {
                                compressorLog.warn("Fail to change extension to webp", null);
                                renamed = false;
                            }
                        }

                        // exif and modification time are only restored when no rename failed
                        if (renamed) {
                            BitmapUtils.saveExifMap(targetFile, exifMap);

                            if (!targetFile.setLastModified(lastModified)) {
                                compressorLog.warn("Fail to set last modified, path: " + targetFile.getAbsolutePath(), null);
                            }
                        }

                    } else {
                        compressorLog.warn("Fail to overwrite original: " + file.getAbsolutePath(), null);
                    }
                    // targetFile.length() is counted even when overwriting failed, and after a
                    // failed webp rename targetFile is still the original path.
                    compressedSize += targetFile.length();
                    pendingTarget.add(targetFile.getPath());

                    // After a rename the old path is queued in pendingSrc so it is scanned as
                    // well.
                    if (!targetFile.getPath().equalsIgnoreCase(file.getPath())) {
                        pendingSrc.add(file.getPath());
                    }
                } else {
                    // A result that is not smaller is dropped and the original size counts toward
                    // compressedSize, so the totals show no saving for this image.
                    ImageCompressor.LOG.warn("Image size not reduced, drop the compress one, path: " + item.path, null);
                    compressedSize += item.size;
                    pendingTarget.add(file.getPath());
                }
            } else {
                ImageCompressor.LOG.warn("Fail to compress image, path: " + item.path, null);
                compressedSize += item.size;
                pendingTarget.add(file.getPath());
            }

            // Runs for every image; after a successful renameTo the temp file no longer exists and
            // there is nothing left to delete.
            tmpFile.delete();

            processed++;
            originalSize += item.size;

            // Elapsed time covers compression and copying; only the remainder up to minTime is
            // paused.
            long elapsedTime = SystemClock.elapsedRealtime() - taskStart;
            if (elapsedTime < minTime) {
                AppEnabledSettings.pause(minTime - elapsedTime);
            }

            // Posted through the handler so the view update runs on the handler's thread, once per
            // image.
            session.presenter.handler.post(new ProgressTask(session, total, processed));

            // Every 100 images the collected paths are scanned and the lists cleared, for example
            // after images 100 and 200, which keeps the lists bounded.
            if (processed % 100 == 0) {
                MediaScanner.scanFilesAndWaitList(imageCompressor.context, pendingTarget);
                MediaScanner.scanFilesAndWaitList(imageCompressor.context, pendingSrc);
                pendingTarget.clear();
                pendingSrc.clear();
            }
        }

        // scan all remaining files at the finish
        MediaScanner.scanFilesAndWaitList(imageCompressor.context, pendingTarget);
        // These final scans cover paths from a partial last batch and from a cancelled run, since
        // a cancel only breaks the loop.
        MediaScanner.scanFilesAndWaitList(imageCompressor.context, pendingSrc);

        // Posted even after cancellation, when processed is below total; originalSize sums the
        // MediaStore sizes of processed images only.
        session.presenter.handler.post(new CompleteTask(session, total, processed, originalSize, compressedSize));
    }
}
