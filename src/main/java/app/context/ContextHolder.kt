/*
 * Holds a nullable Context, volatile so writes are seen across threads, and a copy-on-write
 * listener set.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    var context: Context? = null
    val listeners: CopyOnWriteArraySet<Any> = CopyOnWriteArraySet()
}
