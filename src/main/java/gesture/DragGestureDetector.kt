package gesture

import coroutines.context.TimeoutException
import coroutines.context.runWithTimeout
import geometry.PointOffset
import pointer.PointerChange
import pointer.PointerChanges
import pointer.PointerFrame
import pointer.PointerInputHost
import pointer.PointerPass
import pointer.PointerScope

object DragGestureDetector {
    @JvmStatic
    fun isPointerUp(event: PointerFrame, pointerId: Long): Boolean {
        // A pointer missing from the event counts as up.
        return !(event.changes.firstOrNull { it.id == pointerId }?.pressed ?: false)
    }

    @JvmStatic
    suspend fun awaitDragOrCancellation(
        scope: PointerScope,
        pointerId: Long,
    ): PointerChange? {
        // A pointer that is already up ends the wait at once with null.
        if (isPointerUp(scope.currentEvent(), pointerId)) {
            return null
        }
        var pointer = pointerId

        do {
            val event = scope.awaitEvent(PointerPass.Main)

            // If the tracked pointer leaves the event, the drag is cancelled.
            val change = event.changes.firstOrNull { it.id == pointer } ?: return null
            if (PointerChanges.isUp(change)) {
                // Continue with another pressed pointer, if any is left.
                val pressed = event.changes.firstOrNull { it.pressed }
                    ?: return if (!change.isConsumed()) change else null

                pointer = pressed.id
            } else if (change.position - change.previousPosition != PointOffset.Zero) {
                // A consumed move means another handler took it, so null cancels.
                return if (!change.isConsumed()) change else null
            }
        } while (true)
    }

    @JvmStatic
    suspend fun drag(scope: PointerScope
        , pointerId: Long
        , onDrag: (PointerChange) -> Unit
    ): Boolean {
        var pointer = pointerId
        do {
            // Null means cancelled, reported as false. A returned up change ends the drag normally
            // with true.
            val change = awaitDragOrCancellation(scope, pointer) ?: return false
            if (PointerChanges.isUp(change)) {
                return true
            }
            onDrag(change)
            // The next wait follows this change's id, because awaitDragOrCancellation may switch
            // to another pressed pointer.
            pointer = change.id
        } while (true)
    }

    @JvmStatic
    suspend fun awaitLongPressOrCancellation(
        scope: PointerInputHost,
        initialDown: PointerChange,
    ): PointerChange? {
        var longPress: PointerChange? = null
        var currentDown = initialDown
        // The long-press window comes from the view configuration.
        val longPressTimeout = scope.viewConfiguration.longPressTimeoutMillis()
        try {
            runWithTimeout(longPressTimeout) {
                scope.awaitEventScope {
                    // Follow the pressed pointer until every pointer is released.
                    while (true) {
                        val event = awaitEvent(PointerPass.Main)
                        if (!isPointerUp(event, currentDown.id)) {
                            longPress = event.changes.firstOrNull { it.id == currentDown.id }
                        } else {
                            currentDown = event.changes.firstOrNull { it.pressed } ?: break
                            longPress = currentDown
                        }
                    }
                }
            }
            // Reached only when every pointer was released before the timeout, which means no long
            // press.
            return null
        } catch (e: TimeoutException) {
        }

        // Timing out while still pressed counts as a long press.
        return longPress ?: initialDown
    }
}
