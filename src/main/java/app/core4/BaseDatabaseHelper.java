/*
 * Database helper base that pins its table set to a single AppTable: both the create hook and the
 * configure hook register a fresh AppTable instance, and upgrades go to the parent's own handling.
 */
package app.core4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

import tables.AppTable;

public abstract class BaseDatabaseHelper extends DatabaseHelper {

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void onCreateTables() {
        this.addTable(new AppTable());
    }

    @Override
    public final void onConfigureTables() {
        this.addTable(new AppTable());
    }

    /**
     * Final, so no subclass can replace or skip the parent's upgrade step.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
