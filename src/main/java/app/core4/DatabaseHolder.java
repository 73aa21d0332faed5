/*
 * Mutable holder pairing a database helper, null until assigned, with a context.
 */
package app.core4;

import android.content.Context;

import database.DatabaseHelper;

public class DatabaseHolder {

    public DatabaseHelper helper = null;
    public Context context;

}
