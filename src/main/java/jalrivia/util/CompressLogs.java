package jalrivia.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core3.Logger2;
import app.gallery.AlbumDraft;
import app.gallery.ImageModel;
import app.gallery.ImageSection;

/** The photo compress feature's log and its image list and bitmap file helpers. */
public final class CompressLogs {
    public static final Logger2 LOG = Logger2.forClass(CompressLogs.class);

    private CompressLogs() {
    }

    /** Writes the bitmap to file in the given format; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LOG.error("Fail to save bitmap to " + file, e);
            return false;
        }
    }

    /** The images the compressor can work on: a known file size and frame size. */
    public static ArrayList<ImageModel> filterImages(List<ImageModel> images) {
        ArrayList<ImageModel> result = new ArrayList<>();
        for (ImageModel image : images) {
            if (image.size > 0 && image.width > 0 && image.height > 0) {
                result.add(image);
            }
        }
        return result;
    }

    /** The images in sections by the day they were taken, in the order given (newest first). */
    public static ArrayList<ImageSection> groupImages(List<ImageModel> images) {
        Map<Long, ImageSection> sections = new LinkedHashMap<>();
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Calendar calendar = Calendar.getInstance();
        for (ImageModel image : images) {
            calendar.setTimeInMillis(image.getDateAdded());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long day = calendar.getTimeInMillis();
            ImageSection section = sections.get(day);
            if (section == null) {
                section = new ImageSection(format.format(new Date(day)));
                sections.put(day, section);
            }
            section.items.add(image);
        }
        return new ArrayList<>(sections.values());
    }

    /**
     * The gallery's albums: first one of every image under allName, then one per folder in the
     * order its first image comes; each album's cover is its first (newest) image.
     */
    public static ArrayList<AlbumDraft> groupAlbums(List<ImageModel> images, String allName) {
        ArrayList<AlbumDraft> albums = new ArrayList<>();
        AlbumDraft all = new AlbumDraft(allName, images.isEmpty() ? null : images.get(0));
        all.images.addAll(images);
        albums.add(all);
        Map<String, AlbumDraft> folders = new LinkedHashMap<>();
        for (ImageModel image : images) {
            File parent = new File(image.path).getParentFile();
            String folder = parent == null ? "" : parent.getAbsolutePath();
            AlbumDraft album = folders.get(folder);
            if (album == null) {
                album = new AlbumDraft(parent == null ? folder : parent.getName(), image);
                folders.put(folder, album);
            }
            album.images.add(image);
        }
        albums.addAll(folders.values());
        return albums;
    }
}
