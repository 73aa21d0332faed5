/*
 * Reads web info rows flagged by added_to_home. It returns a cursor the caller must close, or null
 * after logging when the query throws.
 */
package app.webinfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.Logger2;
import database.DatabaseHelper;
import app.datasource.WebInfoDataSource;

public final class WebInfoDataProvider extends WebInfoDataSource {
   public static final Logger2 logger = Logger2.forClass(WebInfoDataProvider.class);

   public final Cursor getAllHomeWebInfos() {
      try {
         SQLiteDatabase db = ((DatabaseHelper)this.dbHelper).getReadableDatabase();
         // Keeps rows whose added_to_home is not "0", ordered ascending by that value: rows with
         // 2, 0 and 1 come back as 1 then 2.
         return db.query("web_info", new String[]{"url", "name", "type", "added_to_home"}, "added_to_home != ?", new String[]{"0"}, null, null, "added_to_home", null);
      } catch (Exception e) {
         String message = "=> getAllHomeWebInfos error:" + e;
         logger.error(message, null);
         return null;
      }
   }

   public WebInfoDataProvider(Context context, DatabaseHelper dbHelper) {
      super(context, dbHelper);
   }
}
