package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;

/** Takes the given games out of the game box. */
public final class RemoveGamesTask extends AsyncTask<Void, Void, Void> {
    public interface RemoveGamesCallback {
        void onRemoveComplete();
    }

    public final GameAppStore gameAppStore;
    public final List<LaunchableApp> games;
    public RemoveGamesCallback callback;

    public RemoveGamesTask(Context context, List<LaunchableApp> games) {
        this.gameAppStore = GameAppStore.getInstance(context.getApplicationContext());
        this.games = games;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (LaunchableApp game : games) {
            gameAppStore.database.dbHelper.getWritableDatabase().delete("game_assistant_app",
                    "package_name=? AND activity_name=?", new String[]{game.packageName, game.activityName});
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            callback.onRemoveComplete();
        }
    }
}
