/*
 * Turns a key into a hex string of its message digest and remembers the result in a bounded LRU
 * map, so a repeat key skips hashing. Digesters come from a pool of up to 10 and each one goes
 * back after use. The hex text is built in a char buffer shared through Logger2, so it is written
 * only while that buffer is locked. The cache and the buffer each have their own lock, and neither
 * lock is held during hashing.
 */
package imagecache;

import java.security.MessageDigest;

import checks.Checks;

import imageload.Constants;

import pool.Pools;
import pool.StateTracker;

import util.BoundedLruMap;
import util.Logger2;

public final class SafeKeyGenerator {

    public final BoundedLruMap<Constants, String> sizeCache = new BoundedLruMap<>(1000L);
    public final Pools.Pool digesterPool = Pools.create(10, new DigesterFactory());

    public final String getSafeKey(Constants key) {
        String safeKey;
        // The cache lock covers only the lookup, so two threads that miss on the same key both
        // hash it; they get the same string and the second put simply overwrites the first.
        synchronized (sizeCache) {
            safeKey = sizeCache.get(key);
        }
        if (safeKey == null) {
            Object pooled = digesterPool.acquire();
            // The pool may hand back null, and this check stops that before the cast and the
            // digest calls.
            Checks.checkNotNull(pooled);
            PoolableDigester poolableDigester = (PoolableDigester) pooled;
            try {
                key.updateDigest(poolableDigester.messageDigest);
                // digest() also resets the MessageDigest, so the digester goes back to the pool
                // clean and the next key is not mixed with this one.
                byte[] digest = poolableDigester.messageDigest.digest();
                // Hex-encode the digest into the shared char buffer
                char[] chars = Logger2.charBuffer;
                // The char buffer is shared, so the lock covers both filling it and copying it
                // into the String; otherwise another thread could overwrite it in between.
                synchronized (chars) {
                    for (int i = 0; i < digest.length; i++) {
                        byte value = digest[i];
                        int pos = i * 2;
                        char[] hexDigits = Logger2.hexDigits;
                        // Each byte gives two hex characters, high nibble first; the 0xff mask
                        // matters because bytes are signed: for -89 (0xA7), (value & 0xff) >>> 4
                        // is 10 and value & 0xf is 7, while -89 >>> 4 without the mask would be a
                        // huge index.
                        chars[pos] = hexDigits[(value & 0xff) >>> 4];
                        chars[pos + 1] = hexDigits[value & 0xf];
                    }
                    // The String takes the whole buffer, so the key has the buffer's length; every
                    // character is written here only if that length is exactly twice the digest
                    // length.
                    safeKey = new String(chars);
                }
            } finally {
                // The finally block returns the digester even if updateDigest or digest throws, so
                // a failure does not drain the pool.
                digesterPool.release(poolableDigester);
            }
        }
        synchronized (sizeCache) {
            // A cache hit also passes through this put, which stores the value again under the
            // key.
            sizeCache.put(key, safeKey);
            return safeKey;
        }
    }

    /**
     * Pairs one MessageDigest with the StateTracker that Pools.Poolable requires through
     * getBuffer.
     */
    public static final class PoolableDigester implements Pools.Poolable {
        public final StateTracker.Default bufferHolder = new StateTracker.Default();
        public final MessageDigest messageDigest;

        public PoolableDigester(MessageDigest messageDigest) {
            this.messageDigest = messageDigest;
        }

        @Override
        public final StateTracker.Default getBuffer() {
            return bufferHolder;
        }
    }
}
