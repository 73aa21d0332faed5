/*
 * Bundles an executor, a callback that invokes the given f_2, a flag, a plain object and a list.
 */
package androidx.activity

import java.util.ArrayList
import java.util.concurrent.Executor

class x_2(executor: Executor, activity: f_2) {

    var a: Executor = executor
    var b: () -> Unit = { activity.invoke() }
    @JvmField
    var d = false
    @JvmField
    val c = Any()
    @JvmField
    val e = ArrayList<Any?>()
}
