/*
 * Holds one CacheEntry in a final field, though the entry's timestamp can still be changed in
 * place.
 */
package weather;

public final class WeatherHolder {
    public final CacheEntry cacheEntry;

    public static final class CacheEntry {
        public long timestamp;
    }

    public WeatherHolder(CacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }
}
