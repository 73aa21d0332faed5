/*
 * Orders map entries by String key in natural, case-sensitive order; WeatherService sorts request
 * parameters with it.
 */
package weather2;

import java.util.Comparator;
import java.util.Map;

public final class ParamKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Map.Entry entry1 = (Map.Entry) o1;
        Map.Entry entry2 = (Map.Entry) o2;
        // Keys must be Strings; any other key type fails the cast with ClassCastException.
        return ((String) entry1.getKey()).compareTo((String) entry2.getKey());
    }
}
