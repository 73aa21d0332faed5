package app.gamedb;

import android.content.Context;

import dao.BaseDao;

/** Reads and writes the game_assistant_app table. */
public final class GameAppDao extends BaseDao {
    public GameAppDao(Context context, GameDatabaseHelper dbHelper) {
        super(context, dbHelper);
    }
}
