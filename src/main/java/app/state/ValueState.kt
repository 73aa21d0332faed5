/*
 * Wraps initialValue in an a_2 held by state, and a() reads the Int back from state's current
 * value.
 */
package app.state

import l0.e3_2
import l0.o1_2
import l0.t2_2

class ValueState(initialValue: Int, listener: _c?) :
    b_2 {

    val state: o1_2<a_2> =
        t2_2.b(a_2(initialValue), e3_2.a)

    lateinit var onChange: (a_2) -> Boolean

    override fun a(): Int = state.value.a
}
