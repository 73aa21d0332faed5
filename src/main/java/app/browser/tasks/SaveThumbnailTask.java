/*
 * Records a tab's bitmap in CachedBitmap's static fields, then writes it as a JPEG to the tab's
 * thumbnail file. The static cache is set before the write starts, so it holds the newest bitmap
 * even if the write fails. Write errors are caught and logged, not thrown.
 */
package app.browser.tasks;

import android.graphics.Bitmap;

import app.browser.core.TabController;
import app.browser.core.TabFiles;
import app.cache.CachedBitmap;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.FileUtils;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveThumbnailTask implements Runnable {
    final WebBrowserTabPresenter presenter;
    private final long tabId;
    private final Bitmap bitmap;

    public SaveThumbnailTask(WebBrowserTabPresenter presenter, long tabId, Bitmap bitmap) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        TabController data = presenter.browserData;
        long tabId1 = tabId;
        Bitmap bitmap1 = bitmap;
        // Static shared fields: each run overwrites them, so they hold only the most recent tab id
        // and bitmap.
        CachedBitmap.cacheTime = tabId1;
        CachedBitmap.cachedBitmap = bitmap1;
        File thumbnailFile = TabFiles.getThumbnailFile(tabId1, data.context);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        Logger2 log = AndroidUtils.logger;
        // Creates any missing parent directories first, since FileOutputStream fails when the
        // directory does not exist.
        FileUtils.ensureParentDirs(thumbnailFile);
        try (FileOutputStream fileOutputStream = new FileOutputStream(thumbnailFile)) {
            // Quality 100 is the highest JPEG quality setting.
            bitmap1.compress(format, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            // The exception is logged once here and then again as a message. For tabId 5 the
            // message ends with ", tabId: 5".
            AndroidUtils.logger.error(null, e);

            String path = thumbnailFile.getAbsolutePath();
            StringBuilder sb = new StringBuilder();
            sb.append("Fail to save thumbnail, file: ");
            sb.append(path);
            sb.append(", tabId: ");
            sb.append(tabId1);
            TabController.log.error(sb.toString(), null);
        }
    }
}
