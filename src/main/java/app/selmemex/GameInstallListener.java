/*
 * Keeps the game table in step with package installs and removals. On install it asks the
 * PackageManager whether the package is a game. It then stores each launcher activity of that
 * package as a pinned row through GameAppStore.addGame, sets a reminder flag in preferences and
 * posts an event on the default EventBus. On removal it deletes every row for the package. Each
 * callback returns false.
 */
package app.selmemex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;


import java.util.ArrayList;
import java.util.List;

import app.appmonitor.AppInstallMonitor.AppInstallListener;
import app.core3.Logger2;
import app.launcher.LaunchableApp;
import org.greenrobot.eventbus.EventBus;

public final class GameInstallListener implements AppInstallListener
{
    public static final Logger2 LOG = Logger2.getLogger(GameInstallListener.class);

    @Override
    public final boolean shouldHandleInstall(final Context context, final String packageName)
    {
        // Returns false for every package without inspecting it.
        return false;
    }

    @Override
    public final boolean onAppInstalled(final Context context, final String packageName)
    {
        LOG.info("==> onAppInstalled");
        final GameAppStore store=GameAppStore.getInstance(context);
        final PackageManager packageManager=store.packageManager;
        final Logger2 storeLog=GameAppStore.LOG;
        storeLog.info("check if pkg is game: " + packageName);
        // check if installed is game
        boolean isGame=false;
        try
        {
            ApplicationInfo applicationInfo=packageManager.getApplicationInfo(packageName, 0);
            // On API 26 and later the manifest category is checked first; if that is not
            // CATEGORY_GAME, or on older releases, the legacy FLAG_IS_GAME bit decides.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && applicationInfo.category==ApplicationInfo.CATEGORY_GAME)
            {
                isGame=true;
            }
            else if((applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME)==ApplicationInfo.FLAG_IS_GAME)
            {
                storeLog.info(packageName + " is a game");
                isGame=true;
            }
        }
        catch(Exception e)
        {
            // A lookup failure, such as an unknown package, is only logged: isGame stays false and
            // the method returns early.
            storeLog.error(null, e);
        }
        if(!isGame)
        {
            storeLog.info(packageName + " is not a game");
            return false;
        }

        LOG.info("Game is installed: " + packageName);
        // find activities for launch
        Intent intent=new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resolveInfos;
        try
        {
            // The MAIN/LAUNCHER query returns launcher activities of every installed package, and
            // the loop below narrows them to the new package. If the query throws, apps stays null
            // and nothing is stored.
            resolveInfos=packageManager.queryIntentActivities(intent, 0);
        }
        catch(Exception e)
        {
            storeLog.error("exception happens when queryIntentActivities", e);
            resolveInfos=null;
        }
        ArrayList<LaunchableApp> apps;
        if(resolveInfos==null)
        {
            apps=null;
        }
        else
        {
            apps=new ArrayList<>();
            for(ResolveInfo info :resolveInfos)
            {
                ActivityInfo activityInfo=info.activityInfo;
                // Skips activities that belong to this app itself or to any other package; package
                // names are compared ignoring case.
                if(store.context.getPackageName().equalsIgnoreCase(activityInfo.packageName)
                        || !packageName.equalsIgnoreCase(activityInfo.packageName))
                {
                    continue;
                }
                LaunchableApp app=new LaunchableApp(activityInfo.packageName, activityInfo.name);
                // Marked pinned so that addGame writes is_new as 1.
                app.pinned=true;
                apps.add(app);
            }
        }
        // add game
        if(!(apps == null || apps.isEmpty()))
        {
            for(LaunchableApp app :apps)
            {
                store.addGame(app);
            }
        }
        // update shared preference
        SharedPreferences prefs=context.getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        // Sets should_remind_new_games even when no launcher activity was stored; apply() writes
        // it asynchronously.
        SharedPreferences.Editor editor=prefs != null ? prefs.edit() : null;
        if(editor!=null)
        {
            editor.putBoolean("should_remind_new_games", true);
            editor.apply();
        }

        // Tells subscribers on the default EventBus that the table changed.
        EventBus.getDefault().post(new com.moloco.sdk.acm.db.a_2());
        return false;
    }

    @Override
    public final boolean onAppRemoved(final Context context, final String packageName, final boolean keepData)
    {
        // Deletes every row with the removed package name, whatever keepData says.
        GameAppStore.getInstance(context).database.dbHelper.getReadableDatabase()
                .delete("game_assistant_app", "package_name=? ", new String[]{packageName});
        return false;
    }
}
