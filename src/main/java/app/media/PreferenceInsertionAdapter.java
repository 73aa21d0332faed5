/*
 * Room insertion adapter that writes Preference rows by binding each key and long value into an
 * INSERT OR REPLACE statement, so a row conflicting on a unique key is replaced instead of
 * failing.
 */
package app.media;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;

public final class PreferenceInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Preference preference = (Preference) obj;
        String key = preference.getKey();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        Long longValue = preference.getValue();
        if (longValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, longValue);
        }
    }

    public PreferenceInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
