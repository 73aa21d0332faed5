package adapters;

import java.util.function.Predicate;

import model.FileItem;
import ora.browser.filebrowser.ui.activity.FileViewActivity;

/**
 * Matches files in the folders that apps can no longer write (Android/data, Android/obb): a
 * selection holding one cannot be copied, moved or deleted.
 */
public final class InaccessibleFilter implements Predicate<FileItem> {
    @Override
    public boolean test(FileItem item) {
        return isUnder(item.path, FileViewActivity.RESTRICTED_PATH_PRIMARY)
                || isUnder(item.path, FileViewActivity.RESTRICTED_PATH_SECONDARY);
    }

    private static boolean isUnder(String path, String folder) {
        return path.equals(folder) || path.startsWith(folder + "/");
    }
}
