/*
 * Forwards every a(b, i) call unchanged to sink and keeps no state of its own.
 */
package app.channel

import coroutines.context.e3_2
import coroutines.context.l_2
import lt.b0_2

class ChannelWrapper<E>(val sink: l_2<in j_2<E>>) : e3_2 {

    override fun a(b: b0_2<*>, i: Int) {
        sink.a(b, i)
    }
}
