/*
 * Opens the antivirus database file as a lazily created, process-wide singleton at schema version
 * 2. Its createTables hands the ignored-app and pattern table callbacks to the base helper's
 * addCallback, and upgradeTables adds no steps of its own.
 */
package app.antivirus;

import android.content.Context;

import database.DatabaseHelper;

public final class AntivirusDatabase extends DatabaseHelper {

    public static volatile AntivirusDatabase instance;

    /**
     * Double-checked locking on the volatile field builds a single instance; later calls return
     * that instance and ignore the context they pass.
     */
    public static AntivirusDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized(AntivirusDatabase.class) {
                if (instance == null) {
                    instance = new AntivirusDatabase(context, "antivirus.db", 2);
                }
            }
        }
        return instance;
    }

    public AntivirusDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void createTables() {
        addCallback(new IgnoreAppTableCallback());
        addCallback(new PatternTableCallback());
    }

    @Override
    public final void upgradeTables() {
    }
}
