/*
 * Process-wide store of web shortcuts read from the web_info table of a shared WebInfoDbHelper
 * database, created lazily by getInstance. loadShortcuts and loadSections read the rows from
 * getAllHomeWebInfos as HashedKey name/url pairs, either as one flat list or cut into pages of
 * eight. buildItemList builds a flat list in which each type from 0 to 14 has a header, its rows
 * and a trailing marker, and it records where each type starts. reorderShortcuts rewrites the
 * added_to_home order from a given list and then reloads the pages.
 */
package shortcut;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import java.util.ArrayList;

import app.core3.Logger2;

import database.DatabaseHelper;

import app.model3.HashedKey;

import app.webinfo.WebInfoDataProvider;
import app.webinfo.WebInfoDbHelper;

public final class ShortcutStore {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built store to
     * other threads.
     */
    public static volatile ShortcutStore instance;
    /**
     * Type ids 0 to 14, in order. buildItemList emits one section per entry, and only the last
     * entry's section ends with placeholder.
     */
    public final ArrayList types;
    public final ArrayList pending;
    public final WebInfoDataProvider repository;
    /**
     * Flat-list index of each type's header, filled in types order by buildItemList. For example,
     * type 0 with 2 rows occupies 4 slots, so the offsets start 0, then 4.
     */
    public ArrayList sectionOffsets;
    public ArrayList sections;

    static {
        Logger2.create(ShortcutStore.class);
    }

    public ShortcutStore(Context context) {
        // Creates the shared database helper once, double-checked under its class lock, before the
        // data provider wraps it.
        if (WebInfoDbHelper.instance == null) {
            synchronized(WebInfoDbHelper.class) {
                if (WebInfoDbHelper.instance==null)
                    WebInfoDbHelper.instance = new WebInfoDbHelper(context, "webBrowser.db", 3);
            }
        }
        this.repository = new WebInfoDataProvider(context, WebInfoDbHelper.instance);
        types = new ArrayList();
        types.add(Integer.valueOf(0));
        types.add(Integer.valueOf(1));
        types.add(Integer.valueOf(2));
        types.add(Integer.valueOf(3));
        types.add(Integer.valueOf(4));
        types.add(Integer.valueOf(5));
        types.add(Integer.valueOf(6));
        types.add(Integer.valueOf(7));
        types.add(Integer.valueOf(8));
        types.add(Integer.valueOf(9));
        types.add(Integer.valueOf(10));
        types.add(Integer.valueOf(11));
        types.add(Integer.valueOf(12));
        types.add(Integer.valueOf(13));
        types.add(Integer.valueOf(14));
        pending = new ArrayList();
    }

    /**
     * The context is used only by the call that creates the store; later calls return the existing
     * store whatever context they pass.
     */
    public static ShortcutStore getInstance(Context context) {
        if (instance == null) {
            synchronized(ShortcutStore.class) {
                if (instance == null) {
                    instance = new ShortcutStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Rows are returned in cursor order; a null cursor gives an empty list.
     */
    public final ArrayList loadShortcuts() {
        ArrayList shortcuts = new ArrayList();
        Cursor cursor = this.repository.getAllHomeWebInfos();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                    shortcuts.add(new HashedKey(title, url));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return shortcuts;
    }

    /**
     * Rebuilds sections as pages of at most eight rows. For example, 19 rows give pages of 8, 8
     * and 3, and a null cursor leaves sections empty.
     */
    public final void loadSections() {
        Cursor cursor = this.repository.getAllHomeWebInfos();
        this.sections = new ArrayList();
        if (cursor != null) {
            ArrayList section = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                    section.add(new HashedKey(title, url));
                    // A full page is stored and a fresh one started at once, so no page exceeds
                    // eight.
                    if (section.size() == 8) {
                        this.sections.add(section);
                        section = new ArrayList();
                    }
                } while (cursor.moveToNext());
            }
            // Keeps the last partial page. With exactly 16 rows the fresh page stays empty and is
            // dropped, giving two pages.
            if (!section.isEmpty()) {
                this.sections.add(section);
            }
            cursor.close();
        }
    }

    /**
     * Each type's section is an Integer header, that type's rows and then a String marker;
     * sections are appended back to back.
     */
    public final ArrayList buildItemList() {
        ArrayList flatList = new ArrayList();
        this.sectionOffsets = new ArrayList();
        ArrayList<Integer> typeList = this.types;
        for (Integer num : typeList) {
            ArrayList sectionList = new ArrayList();
            this.sectionOffsets.add((flatList.size()));
            sectionList.add((num.intValue()));
            Cursor cursor;
            try {
                // A failed query is logged and treated as no rows, so the section still gets its
                // header and marker.
                cursor = ((DatabaseHelper) this.repository.dbHelper).getReadableDatabase()
                        .query("web_info", new String[]{"url", "name", "type", "added_to_home"}, "type = ?",
                        new String[]{String.valueOf(num.intValue())}, null, null, null, null);
            } catch (Exception ex) {
                WebInfoDataProvider.logger.error("=> getAllWebInfos error:" + ex, null);
                cursor = null;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                        HashedKey item = new HashedKey(title, url);
                        // A nonzero added_to_home, the position written by reorderShortcuts, flags
                        // the item dirty.
                        if (cursor.getInt(cursor.getColumnIndexOrThrow("added_to_home")) != 0) {
                            item.dirty = true;
                        }
                        sectionList.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            String trailingMarker;
            if (num.intValue() == ((Integer) types.get(types.size() - 1)).intValue()) {
                trailingMarker = "placeholder";
            } else {
                trailingMarker = "line";
            }
            sectionList.add((trailingMarker));
            // For type 1 only, named entries move to fixed slots 2, 4 and 5. Index 0 is the type
            // header and the last index is the marker, so the loop visits rows only. A slot past
            // or at the marker is not filled, so no row moves behind it.
            if (num.intValue() == 1) {
                int marker = sectionList.size() - 1;
                int i = 1;
                while (i < sectionList.size() - 1) {
                    HashedKey entry = (HashedKey)sectionList.get(i);
                    String tag = entry.packageName;
                    if ("DeepSeek".equals(tag)) {
                        if (i != 2 && 2 < marker) {
                            // Removing and then inserting shifts the rows in between by one. For
                            // example, a match at 6 with the marker at 9 lands at 2, and the rows
                            // at 2 to 5 move to 3 to 6.
                            sectionList.remove(i);
                            sectionList.add(2, entry);
                        }
                    } else {
                        tag = entry.packageName;
                        if ("Claude".equals(tag)) {
                            if (i != 4 && 4 < marker) {
                                sectionList.remove(i);
                                sectionList.add(4, entry);
                            }
                        } else {
                            tag = entry.packageName;
                            if ("Grok".equals(tag) && i != 5 && 5 < marker) {
                                sectionList.remove(i);
                                sectionList.add(5, entry);
                            }
                        }
                    }
                    // A row moved forward pulls the next row into index i, so index i is read again.
                    Object shifted = sectionList.get(i);
                    // For example, Claude at 1 moves to 4, so the row from index 2 now sits at 1
                    // and is checked next instead of skipped. When a row moves back, index i holds
                    // the row from i-1, which was already visited, so i advances.
                    if (shifted != entry && sectionList.indexOf(entry) > i
                            && !(shifted instanceof HashedKey && tag != null
                            && tag.equals(((HashedKey) shifted).packageName))) {
                        continue;
                    }
                    i = i + 1;
                }
            }
            flatList.addAll(sectionList);
        }
        return flatList;
    }

    /**
     * First resets added_to_home to 0 on every web_info row. It then gives the n-th listed
     * shortcut n+1, matching rows whose url equals that HashedKey's name field. Positions
     * therefore start at 1, and any row left out reads 0. A null or empty list leaves every row at
     * 0.
     */
    public final void reorderShortcuts(ArrayList shortcuts) {
        WebInfoDataProvider repo = this.repository;
        Logger2 logger = WebInfoDataProvider.logger;
        logger.debug("=> reSortAddedWebShortcut");
        try {
            SQLiteDatabase writableDatabase = ((DatabaseHelper) repo.dbHelper).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("added_to_home", 0);
            writableDatabase.update("web_info", values, null, null);
            if (shortcuts != null && !shortcuts.isEmpty()) {
                for (int n = 0; n < shortcuts.size(); n++) {
                    values.clear();
                    values.put("added_to_home", n + 1);
                    String titleArgs = ((HashedKey)shortcuts.get(n)).name;
                    writableDatabase.update("web_info", values, "url = ?", new String[]{titleArgs});
                }
            }
        } catch (Exception e) {
            // A database failure is only logged; loadSections still runs, so the pages reflect
            // whatever the table now holds.
            logger.error("=> reSortAddedWebShortcut error:" + e, null);
        }
        loadSections();
    }

    public interface OnChangeListener {
        void onChanged();
    }
}
