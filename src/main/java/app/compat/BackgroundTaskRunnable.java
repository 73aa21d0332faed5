/*
 * Runs one of several deferred jobs, chosen by taskType, against a payload given at construction,
 * with each branch casting the payload to the type it needs. Some branches forward to a single
 * call: a remote config readiness flag, scan progress pushed to the antivirus presenter's view,
 * work posted to an activity's UI thread, or a refreshed video result list. Two branches do media
 * store work on whatever thread runs this object. One loads JPEG, PNG and WebP images that still
 * exist on primary external storage and posts the filtered list to the gallery presenter's
 * handler. The other deletes stored photo ids whose images are gone.
 */
package app.compat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import browser.web.file.ora.R;

import com.applovin.impl.td_2;
import com.applovin.impl.y3_2;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.D5;
import com.ironsource.dl_2;

import io.bidmachine.BidMachineAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.photocompress.ui.presenter.PhotoCompressGalleryPresenter;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import antiviruscontract.ScanView;
import ads.admob.CallbackRunnable;
import app.completed.CompletedPhotoManager;
import jalrivia.util.CompressLogs;
import app.jalrivia.compressor.ImageCompressor;
import app.device.StorageUtils;
import app.gallery.ImageModel;
import app.core3.Logger2;
import app.remoteconfig.RemoteConfigHelper2;
import antivirus.VirusScanner;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Selects the branch of run: 1 to 10 have their own cases, and every other value, including 0,
     * falls to the default branch, which expects a VideoCompressingActivity.
     */
    public final int taskType;
    /**
     * Object that the chosen branch casts to its expected type; a payload of the wrong type fails
     * with ClassCastException only when run executes.
     */
    public final Object payload;

    public BackgroundTaskRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        Object obj = this.payload;
        switch (type) {
            // Kind 0 cancelled an appcompat tooltip (TooltipCompatHandler, package-private in
            // appcompat); nothing in the app builds this class for it, so it is gone.
            case 1:
                y3_2.k((y3_2) obj);
                return;
            case 2:
                D5.a((D5) obj);
                return;
            case 3:
                dl_2.g((dl_2) obj);
                return;
            case 4:
                Task task = (Task) obj;
                // Only whether the Task completed successfully is passed on; its result value is
                // not read here.
                RemoteConfigHelper2.notifyReady(task.isSuccessful());
                return;
            case 5:
                BidMachineAd.d.c((BidMachineAd.d) obj);
                return;
            case 6:
                io.bidmachine.media3.exoplayer.mediacodec.e_2.a((io.bidmachine.media3.exoplayer.mediacodec.e_2) obj);
                return;
            case 7:
                VirusScanner virusScanner = (VirusScanner) obj;
                VirusScanner.ScanCallback scanCallback = virusScanner.callback;
                if (scanCallback != null) {
                    // The current size of the scanner's threat list at the moment this runs is
                    // what setFileScanProgress receives.
                    int threatCount = virusScanner.fileThreatList.size();
                    // The cast assumes the scanner's callback is the presenter's
                    // RealtimeScanCallback; any other ScanCallback implementation throws
                    // ClassCastException here.
                    AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback =
                            (AntivirusMainPresenter.RealtimeScanCallback) scanCallback;
                    AntivirusMainPresenter antivirusMainPresenter = realtimeScanCallback.presenter;
                    ScanView scanView = antivirusMainPresenter.view;
                    // The presenter's view can be null, in which case both progress updates are
                    // dropped without error.
                    if (scanView != null) {
                        scanView.setFileScanProgress(threatCount);
                        scanView.setScanProgressValue(realtimeScanCallback.scanState.calculateProgress(4, 100));
                    }
                }
                return;
            case 8:
                TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) obj;
                telsaRaMainActivity.getClass();
                // The follow-up runnable is handed to the activity's UI thread, so this branch
                // itself may run on any thread.
                telsaRaMainActivity.runOnUiThread(new td_2(telsaRaMainActivity, 5));
                return;
            case 9:
                PhotoCompressGalleryPresenter jalriViaGalleryPresenter = (PhotoCompressGalleryPresenter) obj;
                ImageCompressor imageCompressor = jalriViaGalleryPresenter.compressor;
                imageCompressor.getClass();
                ArrayList images = new ArrayList();
                ContentResolver contentResolver = imageCompressor.context.getContentResolver();
                // Projection of the MediaStore columns read below; _data supplies the file path
                // used for the storage and existence checks.
                String[] projection = {"_id", "_data", "_size", "date_added", "datetaken", "title", "width", "height", "mime_type"};
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] mimeTypes = {"image/jpeg", "image/png", "image/webp"};
                // Only JPEG, PNG and WebP rows are returned, newest datetaken first with _id
                // descending breaking ties, and the list built below keeps that order.
                Cursor cursor = contentResolver.query(uri, projection, "mime_type IN (?,?,?)", mimeTypes, "datetaken DESC, _id DESC");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int idIndex = cursor.getColumnIndex("_id");
                            int dataIndex = cursor.getColumnIndex("_data");
                            int sizeIndex = cursor.getColumnIndex("_size");
                            int dateAddedIndex = cursor.getColumnIndex("date_added");
                            int dateTakenIndex = cursor.getColumnIndex("datetaken");
                            int titleIndex = cursor.getColumnIndex("title");
                            int widthIndex = cursor.getColumnIndex("width");
                            int heightIndex = cursor.getColumnIndex("height");
                            int mimeTypeIndex = cursor.getColumnIndex("mime_type");
                            // If any of these columns is missing, the loop is skipped and the list
                            // stays empty; mime_type is not part of this check.
                            if (idIndex >= 0 && dataIndex >= 0 && dateTakenIndex >= 0 && sizeIndex >= 0 && dateAddedIndex >= 0 && titleIndex >= 0 && widthIndex >= 0 && heightIndex >= 0) {
                                do {
                                    long id = cursor.getLong(idIndex);
                                    String path = cursor.getString(dataIndex);
                                    long fileSize = cursor.getLong(sizeIndex);
                                    // MediaStore keeps date_added in seconds, so it is scaled to
                                    // milliseconds, for example 1,500 becomes 1,500,000, while
                                    // datetaken is already in milliseconds and is used as is.
                                    long dateAdded = 1000L * cursor.getLong(dateAddedIndex);
                                    long dateTaken = cursor.getLong(dateTakenIndex);
                                    String title = cursor.getString(titleIndex);
                                    int width = cursor.getInt(widthIndex);
                                    int height = cursor.getInt(heightIndex);
                                    String mimeType = cursor.getString(mimeTypeIndex);
                                    // Rows without a path never reach the list.
                                    if (path == null) {
                                        Logger2 storageLogger = StorageUtils.logger;
                                    } else {
                                        // The storage root is looked up once and cached
                                        // lower-cased in a static field of StorageUtils, shared by
                                        // every later row and call.
                                        if (StorageUtils.externalRoot == null) {
                                            StorageUtils.externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();
                                        }
                                        // Keep only existing files on the primary external storage
                                        if (path.toLowerCase().startsWith(StorageUtils.externalRoot) && new File(path).exists()) {
                                            images.add(new ImageModel(width, height, id, fileSize, dateAdded, dateTaken, path, title, mimeType));
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                    } catch (Throwable th) {
                        // On failure the cursor is closed here, any close error is attached to the
                        // original as suppressed, and the original is rethrown; the normal path
                        // closes the cursor after the try instead.
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                ArrayList filterImages = CompressLogs.filterImages(images);
                // The presenter's handler receives the output of CompressLogs.filterImages, not
                // the raw query list, wrapped in a CallbackRunnable of kind 6.
                jalriViaGalleryPresenter.handler.post(new CallbackRunnable(6, jalriViaGalleryPresenter, filterImages));
                return;
            case 10:
                CompletedPhotoManager completedPhotoManager = ((FenbeVexMainPresenter) obj).albumManager;
                // Locking the manager serialises this pruning with any other code that
                // synchronises on the same CompletedPhotoManager.
                synchronized (completedPhotoManager) {
                    HashSet existingIds = new HashSet();
                    HashSet storedIds = new HashSet();
                    // Kept and marked ids are merged into one set, so an id present in both lists
                    // is checked and deleted at most once.
                    storedIds.addAll(completedPhotoManager.dao.getKeptIds());
                    storedIds.addAll(completedPhotoManager.dao.getMarkedIds());
                    // Every image id in the media store is read, with no selection filter.
                    Cursor idCursor = completedPhotoManager.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, null);
                    if (idCursor != null) {
                        boolean hasRows;
                        int columnIndexOrThrow = -1;
                        try {
                            hasRows = idCursor.moveToFirst();
                            if (hasRows) {
                                columnIndexOrThrow = idCursor.getColumnIndexOrThrow("_id");
                                if (columnIndexOrThrow >= 0) {
                                    do {
                                        existingIds.add(Long.valueOf(idCursor.getLong(columnIndexOrThrow)));
                                    } while (idCursor.moveToNext());
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                idCursor.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                            throw th;
                        }
                        idCursor.close();
                        // Delete stored ids whose images are no longer in the media store
                        if (hasRows && columnIndexOrThrow >= 0) {
                            // Pruning runs only when the cursor was non-null and had rows, so an
                            // unreadable or empty media store deletes nothing. Example: stored {1,
                            // 2, 3} and existing {2, 3, 7} leave {1}, so only id 1 is deleted.
                            storedIds.removeAll(existingIds);
                            Iterator iterator = storedIds.iterator();
                            while (iterator.hasNext()) {
                                long staleId = ((Long) iterator.next()).longValue();
                                completedPhotoManager.dao.delete(staleId);
                            }
                        }
                    }
                }
                return;
            default:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) obj;
                // A new ArrayList copy is submitted, so later changes to videoList do not alter
                // the list the adapter holds.
                videoCompressingActivity.resultAdapter.submitList(new ArrayList(videoCompressingActivity.videoList));
                // Slides the v_bottom view back to its resting position over 300 ms; a
                // ViewPropertyAnimator starts on its own without a start call.
                videoCompressingActivity.findViewById(R.id.v_bottom).animate().translationY(0.0f).setDuration(300L);
                return;
        }
    }
}
