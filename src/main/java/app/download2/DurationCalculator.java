/*
 * Derives a duration from the first entry's time string, returning 0 when the list is empty, the
 * first holder has no option, or its time is empty.
 */
package app.download2;

import android.text.TextUtils;

import app.device.SizeFormatter;

import java.util.ArrayList;

public final class DurationCalculator {
    public final ArrayList entries = new ArrayList();

    public final long getDuration() {
        if (entries.size() == 0) return 0;
        FilterOption entry = ((ItemHolder) entries.get(0)).entry;
        if (entry == null) return 0;
        String time = entry.time;
        if (TextUtils.isEmpty(time)) return 0;
        return SizeFormatter.parseTime(time);
    }
}
