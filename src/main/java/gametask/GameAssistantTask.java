package gametask;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.HashSet;

/**
 * The game boost: stops the background processes of the other launcher apps, so the game starts
 * with more free memory. The callback hears how many apps were stopped.
 */
public final class GameAssistantTask extends AsyncTask<Void, Void, Integer> {
    public interface Callback {
        void onBoostFinished(int stoppedApps);
    }

    private final Context context;
    private final String gamePackage;
    public Callback callback;

    public GameAssistantTask(Context context, String gamePackage) {
        this.context = context.getApplicationContext();
        this.gamePackage = gamePackage;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        HashSet<String> packages = new HashSet<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(appInfo.packageName);
            }
        }
        packages.remove(context.getPackageName());
        packages.remove(gamePackage);
        int stopped = 0;
        for (String packageName : packages) {
            if (isCancelled()) {
                break;
            }
            try {
                activityManager.killBackgroundProcesses(packageName);
                stopped++;
            } catch (SecurityException e) {
                break;
            }
        }
        return stopped;
    }

    @Override
    protected void onPostExecute(Integer stopped) {
        if (callback != null) {
            callback.onBoostFinished(stopped);
        }
    }
}
