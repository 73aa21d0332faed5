package tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import app.device.ServiceStarter;
import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;

/** A game was started from the game box: it moves to the top of the list. */
public final class GameToggleTask extends AsyncTask<Void, Void, Boolean> {
    public final GameAppStore gameAppStore;
    public final LaunchableApp game;
    public ServiceStarter.StartCallback callback;

    public GameToggleTask(Context context, LaunchableApp game) {
        this.gameAppStore = GameAppStore.getInstance(context.getApplicationContext());
        this.game = game;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        int rows = gameAppStore.database.dbHelper.getWritableDatabase().update("game_assistant_app", values,
                "package_name=? AND activity_name=?", new String[]{game.packageName, game.activityName});
        return rows > 0;
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        if (callback != null) {
            callback.onResult(updated);
        }
    }
}
