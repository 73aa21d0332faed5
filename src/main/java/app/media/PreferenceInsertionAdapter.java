package app.media;

import app.db.Database;
import app.db.InsertAdapter;
import app.sqlite.Statement;

public final class PreferenceInsertionAdapter extends InsertAdapter {
    @Override
    public final String getInsertSql() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique constraint instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    public final void bindValues(Statement statement, Object obj) {
        // Placeholders are 1-based and follow the column list: key binds to 1, long_value to 2.
        Preference preference = (Preference) obj;
        String key = preference.key;
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        Long longValue = preference.longValue;
        if (longValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, longValue);
        }
    }

    public PreferenceInsertionAdapter(Database database) {
        super(database);
    }
}
