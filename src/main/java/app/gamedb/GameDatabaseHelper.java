package app.gamedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The game assistant's database: the games in the game box, one row per launcher activity.
 */
public final class GameDatabaseHelper extends DatabaseHelper {
    public static volatile GameDatabaseHelper instance;

    /** is_new holds the game's pinned flag (1 or 0); timestamp orders the games, newest first. */
    public static final class GameAppTable extends MigrationCallback {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS game_assistant_app (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL, activity_name TEXT, timestamp INTEGER NOT NULL DEFAULT 0, is_new INTEGER NOT NULL DEFAULT 0)");
        }
    }

    public GameDatabaseHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void onCreateTables() {
        addTable(new GameAppTable());
    }
}
