package androidx.activity

import java.util.ArrayList
import java.util.concurrent.Executor

class x_2(executor: ComponentActivity.e_2, activity: f_2) {

    lateinit var a: Executor
    lateinit var b: vs.a_2<hs.b0_2>
    @JvmField
    var d = false
    @JvmField
    val c = Any()
    @JvmField
    val e = ArrayList<Any?>()
}
