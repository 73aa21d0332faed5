/*
 * Declares the sending side of a channel: closing with a cause, close callbacks, a fullness check,
 * and suspending and immediate sends.
 */
package app.channel

interface SendChannel<in E> {

    fun close(cause: Throwable?): Boolean

    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)

    fun isFull(): Boolean

    suspend fun sendSuspend(element: E)

    fun trySend(element: E): Any
}
