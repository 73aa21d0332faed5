package recyclebin;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.function.ThrowingFunction;
import app.recycle.RecycledFile;
import app.recycle.RecycledFileList;
import cursor.RecycleBinCursor;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

/** Each reload of the WhatsApp recycle bin: reads every record, newest first, grouped by kind. */
public final class RecycleBinFileMapper implements ThrowingFunction<Object, List<RecycledFileList>> {
    public final FileRecycleBinPresenter presenter;

    public RecycleBinFileMapper(FileRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final List<RecycledFileList> apply(Object trigger) {
        Map<Integer, List<RecycledFile>> byType = new LinkedHashMap<>();
        Cursor cursor = presenter.fileHelper.dao.dbHelper.getReadableDatabase()
                .query("file_recycle_bin", null, null, null, null, null, "deleted_time DESC");
        try (RecycleBinCursor recycleBinCursor = new RecycleBinCursor(cursor)) {
            while (recycleBinCursor.moveToNext()) {
                RecycledFile file = recycleBinCursor.getRecycledFile();
                List<RecycledFile> files = byType.get(file.type);
                if (files == null) {
                    files = new ArrayList<>();
                    byType.put(file.type, files);
                }
                files.add(file);
            }
        }
        List<RecycledFileList> lists = new ArrayList<>();
        for (Map.Entry<Integer, List<RecycledFile>> entry : byType.entrySet()) {
            lists.add(new RecycledFileList(entry.getKey(), entry.getValue()));
        }
        return lists;
    }
}
