package photoscan;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.core3.Logger2;
import photomodel.PhotoItem;
import photomodel.SimilarPhotoGroup;

/**
 * Finds similar photos: photos taken one after the other (at most MAX_GAP_MILLIS apart) whose
 * difference hashes (9 x 8 gray thumbnail, one bit per horizontal step) differ in at most
 * MAX_DISTANCE bits. Screenshots are left to the screenshot cleaner.
 */
public final class PhotoScanner {
    public static final Logger2 logger = Logger2.create(PhotoScanner.class);

    public static final long MAX_GAP_MILLIS = 10 * 60 * 1000L;
    public static final int MAX_DISTANCE = 10;

    public interface Listener {
        void onProgress(int total, int done);

        /** The groups found so far, told each time one is complete. */
        void onGroups(ArrayList<SimilarPhotoGroup> groups);

        boolean isCancelled();
    }

    public static ArrayList<SimilarPhotoGroup> scan(Context context, Listener listener) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || path.contains("/Screenshots/")) {
                    continue;
                }
                long dateTaken = cursor.isNull(4) ? cursor.getLong(5) * 1000L : cursor.getLong(4);
                photos.add(new PhotoItem(new File(path), cursor.getInt(1), cursor.getInt(2), cursor.getLong(3), dateTaken));
            }
        } catch (SecurityException e) {
            logger.error("No permission to read the photos", e);
        }
        photos.sort((a, b) -> Long.compare(a.dateTaken, b.dateTaken));

        ArrayList<SimilarPhotoGroup> groups = new ArrayList<>();
        SimilarPhotoGroup current = null;
        PhotoItem last = null;
        long lastHash = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (listener != null) {
                if (listener.isCancelled()) {
                    break;
                }
                listener.onProgress(photos.size(), i);
            }
            PhotoItem photo = photos.get(i);
            Long hash = differenceHash(photo.file);
            if (hash == null) {
                continue;
            }
            boolean similar = last != null && photo.dateTaken - last.dateTaken <= MAX_GAP_MILLIS
                    && Long.bitCount(hash ^ lastHash) <= MAX_DISTANCE;
            if (similar) {
                if (current == null) {
                    current = new SimilarPhotoGroup();
                    current.photos.add(last);
                    groups.add(current);
                }
                current.photos.add(photo);
            } else {
                if (current != null && listener != null) {
                    listener.onGroups(new ArrayList<>(groups));
                }
                current = null;
            }
            last = photo;
            lastHash = hash;
        }
        if (listener != null) {
            listener.onProgress(photos.size(), photos.size());
        }
        return groups;
    }

    /** 64 bits: for each of 8 rows, whether each of 8 neighbouring pixel pairs gets brighter. Null if unreadable. */
    public static Long differenceHash(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded at about 64 px: enough for a 9 x 8 hash, and cheap.
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 64);
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(decoded, 9, 8, true);
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                hash = (hash << 1) | (luminance(small.getPixel(x, y)) < luminance(small.getPixel(x + 1, y)) ? 1 : 0);
            }
        }
        if (small != decoded) {
            small.recycle();
        }
        decoded.recycle();
        return hash;
    }

    public static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
