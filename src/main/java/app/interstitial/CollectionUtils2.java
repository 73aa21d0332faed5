package app.interstitial;

import java.util.Collection;
import java.util.function.Function;

/** Null-safe collection checks and sums. */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Adds up the value the selector picks from each item, starting from initial. The sum keeps
     * the type of initial: a Long start gives a Long, anything else a Double.
     */
    public static <T> Object sumBy(Collection<T> items, Number initial, Function<? super T, ? extends Number> selector) {
        boolean whole = initial instanceof Long || initial instanceof Integer;
        long longSum = initial.longValue();
        double doubleSum = initial.doubleValue();
        if (items != null) {
            for (T item : items) {
                Number value = selector.apply(item);
                if (value != null) {
                    longSum += value.longValue();
                    doubleSum += value.doubleValue();
                }
            }
        }
        return whole ? (Object) longSum : (Object) doubleSum;
    }
}
