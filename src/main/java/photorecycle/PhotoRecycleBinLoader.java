package photorecycle;

import android.content.Context;

import photo.recyclebin.PhotoRecycleBinDao;
import recyclebin.PhotoRecycleBinController;

/**
 * Where the similar photos recycle bin is read from: the photo_recycle_bin table.
 */
public final class PhotoRecycleBinLoader {
    public final PhotoRecycleBinDao dao;

    public PhotoRecycleBinLoader(Context context) {
        this.dao = new PhotoRecycleBinController(context).dao;
    }
}
