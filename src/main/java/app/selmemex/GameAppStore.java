/*
 * Stores detected game apps in a SQLite table and reads them back. One process-wide instance,
 * created by the first getInstance call, builds a single shared GameDatabaseHelper and wraps it in
 * a GameAppDao; all reads and writes go through that DAO's dbHelper. addGame inserts one row per
 * launchable activity. getGames returns rows newest first and deletes rows whose package is no
 * longer installed.
 */
package app.selmemex;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import app.core3.CrashReporter;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.gamedb.GameAppDao;
import app.gamedb.GameDatabaseHelper;
import app.launcher.LaunchableApp;

public final class GameAppStore
{
    /**
     * Single shared store; it keeps the Context passed on the first getInstance call for its whole
     * lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile GameAppStore instance;
    public static final Logger2 LOG = Logger2.getLogger(GameAppStore.class);

    public final GameAppDao database;
    public final Context context;
    public final PackageManager packageManager;

    public GameAppStore(Context context)
    {
        this.context=context;
        this.packageManager=context.getPackageManager();
        // Lazily create the shared database helper
        if(GameDatabaseHelper.instance==null)
        {
            // Double-checked lock, so concurrent stores create at most one helper for the database
            // file at schema version 1.
            synchronized(GameDatabaseHelper.class)
            {
                if(GameDatabaseHelper.instance==null)
                {
                    GameDatabaseHelper.instance=new GameDatabaseHelper(context, "game_assistant.db", 1);
                }
            }
        }
        this.database=new GameAppDao(context, GameDatabaseHelper.instance);
    }

    public static GameAppStore getInstance(final Context context)
    {
        if(instance==null)
        {
            synchronized(GameAppStore.class)
            {
                // Second check inside the lock: a thread that waited here finds the instance
                // already built, and the context it passed is ignored.
                if(instance==null)
                {
                    instance=new GameAppStore(context);
                }
            }
        }
        return instance;
    }

    public final boolean addGame(final LaunchableApp game)
    {
        // The is_new column holds the pinned flag as 1 or 0, and timestamp holds the insert time
        // that getGames sorts by.
        ContentValues values=new ContentValues();
        values.put("package_name", game.packageName);
        values.put("activity_name", game.activityName);
        values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        values.put("is_new", Integer.valueOf(game.pinned ? 1 : 0));
        // SQLiteDatabase.insert returns -1 on error, so result is true only when a row was
        // written.
        final boolean result=this.database.dbHelper.getWritableDatabase().insert("game_assistant_app", null, values)!=-1L;
        LOG.info("==> addBoostGame " + result);
        return result;
    }

    public final ArrayList<LaunchableApp> getGames()
    {
        ArrayList<LaunchableApp> apps=new ArrayList<>();
        String sortOrder="timestamp DESC";
        final Cursor cursor=this.database.dbHelper.getReadableDatabase()
                .query("game_assistant_app", null, null, null, null, null, sortOrder);
        // Column indexes are looked up once, before the loop, and reused for every row.
        int pnIndex=cursor.getColumnIndex("package_name");
        int anIndex=cursor.getColumnIndex("activity_name");
        int isNewIndex=cursor.getColumnIndex("is_new");

        try
        {
            while(cursor.moveToNext())
            {
                String pkgName=cursor.getString(pnIndex);
                // Each row has its own try, so a failing row is reported and skipped while the
                // loop goes on with the remaining rows.
                try
                {
                    // A package that is not installed is left out of the result, and every row
                    // with that package name is deleted.
                    if(AndroidUtils.isAppInstalled(context, pkgName))
                    {
                        LaunchableApp app=new LaunchableApp(cursor.getString(pnIndex), cursor.getString(anIndex));
                        int isNew=cursor.getInt(isNewIndex);
                        app.pinned=(isNew==1);
                        apps.add(app);
                    }
                    else
                    {
                        // Drop games that are no longer installed
                        database.dbHelper.getReadableDatabase()
                                .delete("game_assistant_app", "package_name=? ", new String[]{pkgName});
                    }
                }
                catch(Exception e)
                {
                    CrashReporter.getInstance().reportException(e);
                }
            }
        }
        finally
        {
            // Closed in finally, so the cursor is released however the loop exits.
            cursor.close();
        }

        final String logMsg="load " + apps.size() + " games";
        LOG.info(logMsg);
        return apps;
    }

    public final Drawable getAppIcon(final String packageName)
    {
        try
        {
            // Returns null for an unknown package, so callers must handle a missing icon.
            return packageManager.getApplicationIcon(packageName);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
