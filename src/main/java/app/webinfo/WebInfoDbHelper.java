/*
 * Database helper for the web info store: creation registers a WebInfoSeedCallback through
 * addMigration, and destruction does nothing.
 */
package app.webinfo;

import android.content.Context;

import database.DatabaseHelper;

public final class WebInfoDbHelper extends DatabaseHelper {
   public static volatile WebInfoDbHelper instance;

   public final void onCreate() {
      this.addMigration(new WebInfoSeedCallback());
   }

   public final void onDestroy() {
   }

   public WebInfoDbHelper(Context context, String dbName, int targetVersion) {
      super(context, dbName, targetVersion);
   }
}
