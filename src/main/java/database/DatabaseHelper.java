package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQLite database made of tables that each create and upgrade themselves. A database lists its
 * tables in its registration hooks (the databases name them differently; each name is declared
 * here and all are called once), and the helper runs every table's create or upgrade step.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /** One table: its CREATE statement and the steps from older versions. */
    public abstract static class MigrationCallback {
        public void onCreate(SQLiteDatabase db) {
            create(db);
        }

        public void create(SQLiteDatabase db) {
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
            migrate(db, oldVersion);
        }

        public void migrate(SQLiteDatabase db, int oldVersion) {
        }
    }

    private final List<MigrationCallback> tables = new ArrayList<>();
    private boolean registered;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // ---- registration hooks ----

    public void onCreateTables() {
    }

    public void createTables() {
    }

    public void onCreate() {
    }

    public void onConfigureTables() {
    }

    public void upgradeTables() {
    }

    public void onOpen() {
    }

    public final void addTable(MigrationCallback table) {
        // A table registered from two hooks is kept once.
        for (MigrationCallback existing : tables) {
            if (existing.getClass() == table.getClass()) {
                return;
            }
        }
        tables.add(table);
    }

    public final void addCallback(MigrationCallback table) {
        addTable(table);
    }

    public final void addMigration(MigrationCallback table) {
        addTable(table);
    }

    private synchronized List<MigrationCallback> tables() {
        if (!registered) {
            registered = true;
            onCreateTables();
            createTables();
            onCreate();
            onConfigureTables();
            upgradeTables();
            onOpen();
        }
        return tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (MigrationCallback table : tables()) {
            table.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (MigrationCallback table : tables()) {
            table.onUpgrade(db, oldVersion);
        }
    }
}
