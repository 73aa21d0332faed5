/*
 * Declares the receiving side of a channel: suspending and immediate receives, iteration, select
 * registration, and cancellation with an optional cause.
 */
package app.channel

import java.util.concurrent.CancellationException
import kt.n_2
import ot.d_2

interface ReceiveChannel<out E> {

    fun registerSelect(select: n_2): Any?

    fun iterator(): h_2<E>

    fun onReceiveCatching(): d_2<j_2<E>>

    suspend fun receive(): E

    fun tryReceive(): Any

    fun cancel(cause: CancellationException?)
}
