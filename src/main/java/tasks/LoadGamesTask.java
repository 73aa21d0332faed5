package tasks;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;

/** Loads the launcher apps that can still be added to the game box, sorted by label. */
public final class LoadGamesTask extends AsyncTask<Void, Void, ArrayList<LaunchableApp>> {
    public interface LoadGamesCallback {
        void onLoadStart(String message);

        void onLoadComplete(ArrayList<LaunchableApp> apps);
    }

    public GameAppStore gameAppStore;
    public LoadGamesCallback callback;

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onLoadStart(getClass().getSimpleName());
        }
    }

    @Override
    protected ArrayList<LaunchableApp> doInBackground(Void... voids) {
        return AddGameTask.loadCandidates(gameAppStore);
    }

    @Override
    protected void onPostExecute(ArrayList<LaunchableApp> apps) {
        if (callback != null) {
            callback.onLoadComplete(apps);
        }
    }
}
