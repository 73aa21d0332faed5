/*
 * Serves as a shared callback for several unrelated screens: each interface method casts the
 * single owner object to a different type, so an instance works only for the method that matches
 * what it was built with. apply loads recycle-bin photos deleted in the last seven days and groups
 * them by day. onSkuSelected updates the upgrade screen, onActivityResult reports to the web
 * browser presenter, and onSwitchChanged stores the antivirus real-time monitor setting.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import java.util.ArrayList;
import java.util.List;

import app.function.ThrowingFunction;
import com.welvelix.common.ui.thinklist.ThinkListItemToggle;
import com.welvelix.thvideoplayer.activity.PlaylistAdapter;
import billing.Sku;
import callbacks.SkuSelectListener;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import photorecycle.PhotoRecycleBinLoader;
import photomodel.PhotoRecycleBinGroup;
import photomodel.PhotoRecycleBinItem;
import photo.recyclebin.PhotoRecycleBinDao;

import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;

public final class RecycleBinCallback implements PlaylistAdapter.PlaylistAdapterListener, ThinkListItemToggle.ItemSwitchListener, SkuSelectListener, ActivityResultCallback, ThrowingFunction {
    public final Object owner;

    public RecycleBinCallback(Object owner) { this.owner = owner; }

    /**
     * The argument is ignored; the result is a list of PhotoRecycleBinGroup objects, one for each
     * day that has photos.
     */
    public final Object apply(Object obj) {
        PhotoRecycleBinPresenter presenter = (PhotoRecycleBinPresenter) this.owner;
        PhotoRecycleBinLoader loader = presenter.loader;
        loader.getClass();
        long currentTime = System.currentTimeMillis();
        SparseArray<List<PhotoRecycleBinItem>> groupedItems = new SparseArray<>();

        PhotoRecycleBinDao dao = loader.dao;
        dao.getClass();
        List<PhotoRecycleBinItem> items = new ArrayList<>();
        String[] selectionArgs = new String[2];
        long queryTime = System.currentTimeMillis();
        SQLiteDatabase database = dao.dbHelper.getReadableDatabase();
        // Items deleted within the last 7 days
        selectionArgs[0] = String.valueOf(queryTime - 7 * 86400000L);
        selectionArgs[1] = String.valueOf(queryTime);
        try (Cursor cursor = database.query("photo_recycle_bin", null, "deleted_time >= ? AND deleted_time < ?", selectionArgs,
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(PhotoRecycleBinDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }

        for (PhotoRecycleBinItem item : items) {
            // Whole days elapsed are counted down from 7: deleted 2 hours ago gives 7, 30 hours
            // ago gives 6, 6.5 days ago gives 1. A full seven days gives 0, which the next test
            // drops.
            int daysAgo = 7 - (int) ((currentTime - item.deletedTime) / (24 * 60 * 60 * 1000));
            if (daysAgo > 0) {
                List<PhotoRecycleBinItem> dateItems = groupedItems.get(daysAgo);
                if (dateItems == null) {
                    dateItems = new ArrayList<>();
                    groupedItems.put(daysAgo, dateItems);
                }
                dateItems.add(item);
            }
        }

        List<Object> resultList = new ArrayList<>();
        // Groups are built for days 1 to 7 in order, so the oldest day comes first and days with
        // no photos are skipped.
        for (int i = 1; i <= 7; i++) {
            List<PhotoRecycleBinItem> dateItems = groupedItems.get(i);
            if (!(dateItems == null || dateItems.isEmpty())) {
                resultList.add(new PhotoRecycleBinGroup(i, dateItems));
            }
        }
        return resultList;
    }

    // The BidMachine request value and player listener that stood here were SDK internals that
    // nothing in the app builds this class for; they are gone.

    /** AppLicenseUpgradeActivity: the picked product is the one the purchase button buys. */
    @Override
    public final void onSkuSelected(Sku sku) {
        AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) this.owner;
        activity.selectedProduct = sku;
        activity.updatePurchaseUi(sku);
        activity.updateClaimText(sku);
    }

    public final void onActivityResult(Object obj) {
        WebBrowserActivity activity = (WebBrowserActivity) this.owner;
        ActivityResult result = (ActivityResult) obj;
        // The presenter's onError is called with null whatever result came back.
        activity.presenterDelegate.getPresenter().onError(null);
    }

    public final void onSwitchChanged(int position, boolean isChecked) {
        AntivirusSettingsActivity activity = (AntivirusSettingsActivity) this.owner;
        // Only row 1 is stored, under is_realtime_monitor_enabled in the antivirus preferences;
        // other rows change nothing here.
        if (position == 1) {
            SharedPreferences prefs = activity.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putBoolean("is_realtime_monitor_enabled", isChecked);
                    editor.apply();
                }
            }
        } else {
            activity.getClass();
        }
    }
}
