/*
 * Implements PlatformRandom by delegating each call to the calling thread's ThreadLocalRandom, so
 * threads never share generator state.
 */
package random

import platform.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : PlatformRandom() {
    override fun nextIntFrom(from: Int): Int {
        // The upper bound is exclusive, and from must be below it or nextInt throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, 99999999)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
