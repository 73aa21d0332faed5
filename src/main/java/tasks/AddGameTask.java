package tasks;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;

/** Adds one app to the game box, then reloads the apps that can still be added. */
public final class AddGameTask extends AsyncTask<Void, Void, ArrayList<LaunchableApp>> {
    public interface AddGameCallback {
        void onListUpdated(List<LaunchableApp> apps);
    }

    public GameAppStore gameAppStore;
    public LaunchableApp gameApp;
    public AddGameCallback callback;

    /** Launcher activities of other apps that are not in the game box yet, sorted by label. */
    static ArrayList<LaunchableApp> loadCandidates(GameAppStore store) {
        HashSet<String> added = new HashSet<>();
        for (LaunchableApp game : store.getGames()) {
            added.add(game.packageName + "/" + game.activityName);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<LaunchableApp> apps = new ArrayList<>();
        for (ResolveInfo info : store.packageManager.queryIntentActivities(intent, 0)) {
            ActivityInfo activityInfo = info.activityInfo;
            if (store.context.getPackageName().equals(activityInfo.packageName)
                    || added.contains(activityInfo.packageName + "/" + activityInfo.name)) {
                continue;
            }
            LaunchableApp app = new LaunchableApp(activityInfo.packageName, activityInfo.name);
            app.getLabel(store.context);
            apps.add(app);
        }
        Collections.sort(apps);
        return apps;
    }

    @Override
    protected ArrayList<LaunchableApp> doInBackground(Void... voids) {
        gameAppStore.addGame(gameApp);
        return loadCandidates(gameAppStore);
    }

    @Override
    protected void onPostExecute(ArrayList<LaunchableApp> apps) {
        if (callback != null) {
            callback.onListUpdated(apps);
        }
    }
}
