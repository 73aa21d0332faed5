/*
 * Data access object for the ignored-app table, built on the given database helper.
 */
package app.antivirus;

import android.content.Context;

import dao.BaseDao;
import database.DatabaseHelper;

public final class IgnoreAppDao extends BaseDao {

    public IgnoreAppDao(Context context, DatabaseHelper dbHelper) {
        super(context, dbHelper);
    }
}
