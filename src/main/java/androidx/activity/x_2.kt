package androidx.activity

import java.util.ArrayList
import java.util.concurrent.Executor

class x_2(executor: Executor, activity: f_2) {

    lateinit var a: Executor
    lateinit var b: () -> Unit
    @JvmField
    var d = false
    @JvmField
    val c = Any()
    @JvmField
    val e = ArrayList<Any?>()
}
