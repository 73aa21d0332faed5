package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;

/** Loads the games in the game box, newest first. */
public final class GameAssistantLoadTask extends AsyncTask<Void, Void, ArrayList<LaunchableApp>> {
    public interface SelmeMexLoadCallback {
        void onLoadStart(String message);

        void onLoadComplete(ArrayList<LaunchableApp> games);
    }

    public final GameAppStore gameAppStore;
    public SelmeMexLoadCallback callback;

    public GameAssistantLoadTask(Context context) {
        this.gameAppStore = GameAppStore.getInstance(context.getApplicationContext());
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onLoadStart(getClass().getSimpleName());
        }
    }

    @Override
    protected ArrayList<LaunchableApp> doInBackground(Void... voids) {
        return gameAppStore.getGames();
    }

    @Override
    protected void onPostExecute(ArrayList<LaunchableApp> games) {
        if (callback != null) {
            callback.onLoadComplete(games);
        }
    }
}
