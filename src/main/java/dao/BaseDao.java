package dao;

import android.content.Context;

import database.DatabaseHelper;

/** Base of the table accessors: the context and the database they read and write. */
public abstract class BaseDao {

    public final Context context;
    public final DatabaseHelper dbHelper;
    /** The same database, under the name some accessors use. */
    public final DatabaseHelper helper;

    public BaseDao(Context context, DatabaseHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
        this.helper = dbHelper;
    }
}
