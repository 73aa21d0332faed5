/*
 * Maps browser file entries to display data: it converts FileItem lists into MediaItem objects and
 * chooses a drawable for each file or folder. Some methods pick the drawable from a numeric
 * category or type code. Others load it into ImageViews through Glide, using the file path itself
 * as the image source for pictures, videos and cover-based folders. Every loading method first
 * checks that the view has a context, and returns without doing anything if it has none.
 */
package file.browser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import browser.web.file.ora.R;


import app.device.FileUtils;
import app.device.SizeFormatter;

import media.picker.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core3.Logger2;


import filetype.FileTypeDetector;

import model.FileEntry;
import model.FileItem;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;

public final class FileIconUtils {
    public static final Logger2 logger = new Logger2("FileBrowserUtils");

    /**
     * Builds one MediaItem per FileItem in input order. An empty list gives an empty result, and
     * every element must be a FileItem with a non-null path and file.
     */
    public static ArrayList toFileItems(List list) {
        ArrayList result = new ArrayList();
        for (FileItem fileItem : (List<FileItem>) list) {
            String filePath = fileItem.path;
            File file = fileItem.file;
            // The id is the path's hash code, so two items with the same path share an id. The
            // final flag is true only when the item's type is 3.
            MediaItem mediaItem = new MediaItem(filePath.hashCode(), Uri.fromFile(new File(filePath)), fileItem.path, null, file.getName(), fileItem.type == 3);
            mediaItem.duration = fileItem.getSize();
            // The integer division drops the milliseconds before formatting: a duration of 90500
            // gives 90.
            mediaItem.album = SizeFormatter.format(fileItem.duration / 1000L);
            mediaItem.mimeType = FileUtils.getMimeType(filePath);
            mediaItem.width = fileItem.width;
            mediaItem.height = fileItem.height;
            // File.lastModified returns 0 when the file is missing or unreadable, so such items
            // get a dateAdded of 0.
            mediaItem.dateAdded = file.lastModified();
            result.add(mediaItem);
        }
        return result;
    }

    /**
     * Works from the file system, not from a stored type. A missing path is logged and gets the
     * unknown icon, and a directory gets the folder icon. Any other file gets an icon from the
     * category of its name; for example, category 6 gives the PDF icon.
     */
    public static int getFileIconRes(String str) {
        File file = new File(str);
        if (!file.exists()) {
            logger.error("file is not exist", null);
            return R.drawable.ic_vector_unknown;
        }
        if (file.isDirectory()) {
            return R.drawable.ic_vector_folder;
        }
        // Categories outside 1 to 11 fall through to the unknown icon.
        switch (FileTypeDetector.getCategory(file.getName())) {
            case 1:
                return R.drawable.ic_vector_image;
            case 2:
                return R.drawable.ic_vector_video;
            case 3:
                return R.drawable.ic_vector_audio;
            case 4:
                return R.drawable.ic_vector_word;
            case 5:
                return R.drawable.ic_vector_ppt;
            case 6:
                return R.drawable.ic_vector_pdf;
            case 7:
                return R.drawable.ic_vector_excel;
            case 8:
                return R.drawable.ic_vector_txt;
            case 9:
                return R.drawable.ic_vector_code;
            case 10:
                return R.drawable.ic_vector_archive;
            case 11:
                return R.drawable.ic_vector_apk;
            default:
                return R.drawable.ic_vector_unknown;
        }
    }

    /**
     * Types 0 and 1 show the entry's coverPath, cropped to fill, with the plain folder icon as
     * placeholder. Types 2 to 5 get a folder icon for their content kind, and any other type keeps
     * the plain folder icon.
     */
    public static void loadFolderIcon(FileEntry fileEntry, ImageView imageView) {
        Context imageViewContext = imageView.getContext();
        if (imageViewContext == null) return;

        int iconRes = R.drawable.ic_vector_folder;
        switch (fileEntry.type) {
            case 0:
            case 1:
                Glide.with(imageViewContext).load(fileEntry.coverPath).centerCrop()
                        .placeholder(iconRes).into(imageView);
                return;
            case 2:
                iconRes = R.drawable.ic_vector_audio_folder;
                break;
            case 3:
                iconRes = R.drawable.ic_vector_document_folder;
                break;
            case 4:
                iconRes = R.drawable.ic_vector_archive_folder;
                break;
            case 5:
                iconRes = R.drawable.ic_vector_apk_folder;
                break;
            default:
        }
        // Reached only by the non-cover types; the chosen resource is loaded as a static drawable.
        Glide.with(imageViewContext).load(iconRes).into(imageView);
    }

    /**
     * Only type 2 loads the file itself as the image. Type 3 gets the casting audio icon and every
     * other type gets the unknown icon.
     */
    public static void loadFileIcon(FileItem fileItem, ImageView imageView) {
        Context imageViewContext = imageView.getContext();
        if (imageViewContext == null) return;

        int iconRes;
        int type = fileItem.type;
        if (type == 2) {
            Glide.with(imageViewContext).load(fileItem.path).centerCrop().into(imageView);
            return;
        }
        iconRes = type == 3 ? R.drawable.ic_vector_casting_audio :
                R.drawable.ic_vector_unknown;
        Glide.with(imageViewContext).load(iconRes).into(imageView);
    }

    /**
     * Fills a pair of views: icon shows a type drawable, and thumbnail shows a preview of the file
     * for types 1 and 2.
     */
    public static void loadThumbnail(FileItem fileItem, ImageView icon, ImageView thumbnail) {
        Context context = icon.getContext();
        if (context == null) return;

        int iconRes;
        int thumbnailType = fileItem.type;
        // Resets both views first, so a view that showed an earlier item starts hidden and only
        // the preview types make thumbnail visible again.
        icon.setVisibility(View.VISIBLE);
        thumbnail.setVisibility(View.GONE);
        String path = fileItem.path;
        switch (thumbnailType) {
            case 0:
                iconRes = R.drawable.ic_vector_folder;
                break;
            case 1:
                Glide.with(context).load(R.drawable.ic_vector_image).into(icon);
                thumbnail.setVisibility(View.VISIBLE);
                // The image type icon stays visible until the preview is ready. If loading fails,
                // the listener does nothing, so the icon stays on screen.
                Glide.with(context).load(path).centerCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Hides the placeholder icon once the preview is ready. Returning false
                        // lets Glide still put the drawable into thumbnail.
                        icon.setVisibility(View.GONE);
                        return false;
                    }
                }).into(thumbnail);
                return;
            case 2:
                Glide.with(context).load(R.drawable.ic_vector_video).into(icon);
                // Video has no listener, so its icon stays visible next to the preview.
                thumbnail.setVisibility(View.VISIBLE);
                Glide.with(context).load(path).centerCrop().into(thumbnail);
                return;
            case 3:
                iconRes = R.drawable.ic_vector_audio;
                break;
            case 4:
                iconRes = R.drawable.ic_vector_word;
                break;
            case 5:
                iconRes = R.drawable.ic_vector_ppt;
                break;
            case 6:
                iconRes = R.drawable.ic_vector_pdf;
                break;
            case 7:
                iconRes = R.drawable.ic_vector_excel;
                break;
            case 8:
                iconRes = R.drawable.ic_vector_txt;
                break;
            case 9:
                iconRes = R.drawable.ic_vector_code;
                break;
            case 10:
                iconRes = R.drawable.ic_vector_archive;
                break;
            case 11:
                // The FileItem object itself is Glide's model here, and the APK icon shows as a
                // placeholder until that request completes.
                Glide.with(context).load(fileItem).placeholder(R.drawable.ic_vector_apk).into(icon);
                return;
            default:
                iconRes = R.drawable.ic_vector_unknown;
                break;

        }
        // Reached by every type that breaks out of the switch, which loads a static drawable into
        // icon.
        Glide.with(context).load(iconRes).into(icon);
    }
}
