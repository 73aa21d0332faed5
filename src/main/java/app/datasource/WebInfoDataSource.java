package app.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A data source reading and writing one SQLite database through its helper.
 */
public class WebInfoDataSource {
    public final Context context;
    public final SQLiteOpenHelper dbHelper;

    public WebInfoDataSource(Context context, SQLiteOpenHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }
}
