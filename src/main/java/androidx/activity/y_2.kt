/*
 * z_2 stores the dispatcher's last entry of this type whose flag a is true.
 */
package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

abstract class y_2(
    @JvmField var a: Boolean
) {
    @JvmField
    var c: vs.a_2<hs.b0_2>? = null

    @JvmField
    val b = CopyOnWriteArrayList<d_2>()

    abstract fun a()
}
