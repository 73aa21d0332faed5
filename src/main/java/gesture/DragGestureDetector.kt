/*
 * Suspending pointer helpers for Compose gestures, all reading events on the Main pass and
 * identifying pointers by the raw Long value of their id. awaitDragOrCancellation waits for one
 * real movement of a tracked pointer and hands tracking to another pressed pointer when that one
 * lifts. drag repeats that wait until the gesture ends. awaitLongPressOrCancellation races pointer
 * events against the long-press timeout.
 */
package gesture

import androidx.compose.ui.geometry.Offset as PointOffset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as PointerScope
import androidx.compose.ui.input.pointer.PointerEvent as PointerFrame
import androidx.compose.ui.input.pointer.PointerEventPass as PointerPass
import androidx.compose.ui.input.pointer.PointerInputChange as PointerChange
import androidx.compose.ui.input.pointer.PointerInputScope as PointerInputHost
import androidx.compose.ui.input.pointer.changedToUp
import kotlinx.coroutines.TimeoutCancellationException as TimeoutException
import kotlinx.coroutines.withTimeout as runWithTimeout

object DragGestureDetector {
    @JvmStatic
    fun isPointerUp(event: PointerFrame, pointerId: Long): Boolean {
        // A pointer missing from the event counts as up, just like one whose pressed flag is
        // false.
        return !(event.changes.firstOrNull { it.id.value == pointerId }?.pressed ?: false)
    }

    @JvmStatic
    suspend fun PointerScope.awaitDragOrCancellation(
        pointerId: Long,
    ): PointerChange? {
        // The pointer is already released before waiting starts, so there is nothing to drag.
        if (isPointerUp(currentEvent, pointerId)) {
            return null
        }
        var pointer = pointerId

        do {
            val event = awaitPointerEvent(PointerPass.Main)

            // The tracked pointer has vanished from the event, which is treated as cancellation.
            val change = event.changes.firstOrNull { it.id.value == pointer } ?: return null
            if (change.changedToUp()) {
                // Continue with another pressed pointer, if any is left.
                val pressed = event.changes.firstOrNull { it.pressed }
                    ?: return if (!change.isConsumed) change else null

                // Tracking moves to the first still-pressed pointer, so a two-finger drag survives
                // lifting the first finger.
                pointer = pressed.id.value
            } else if (change.position - change.previousPosition != PointOffset.Zero) {
                // Only a non-zero move ends the wait, and events without movement loop again. A
                // consumed change means another handler took it, so null is returned.
                return if (!change.isConsumed) change else null
            }
        } while (true)
    }

    @JvmStatic
    suspend fun PointerScope.drag(
        pointerId: Long
        , onDrag: (PointerChange) -> Unit
    ): Boolean {
        var pointer = pointerId
        do {
            // Null means cancelled or consumed and is reported as false. An unconsumed up change
            // ends the drag normally with true.
            val change = awaitDragOrCancellation(pointer) ?: return false
            if (change.changedToUp()) {
                return true
            }
            onDrag(change)
            // The next wait follows the returned change's id, which differs from the starting id
            // after a hand-off.
            pointer = change.id.value
        } while (true)
    }

    @JvmStatic
    suspend fun awaitLongPressOrCancellation(
        scope: PointerInputHost,
        initialDown: PointerChange,
    ): PointerChange? {
        var longPress: PointerChange? = null
        var currentDown = initialDown
        val longPressTimeout = scope.viewConfiguration.longPressTimeoutMillis
        try {
            // With a 500 ms timeout, if every pointer lifts at 300 ms the loop breaks and null is
            // returned. If a pointer is still held at 500 ms, the timeout exception is caught and
            // the last tracked change is returned, or initialDown if none arrived.
            runWithTimeout(longPressTimeout) {
                scope.awaitPointerEventScope {
                    // Follow the pressed pointer until every pointer is released.
                    while (true) {
                        val event = awaitPointerEvent(PointerPass.Main)
                        if (!isPointerUp(event, currentDown.id.value)) {
                            longPress = event.changes.firstOrNull { it.id == currentDown.id }
                        } else {
                            currentDown = event.changes.firstOrNull { it.pressed } ?: break
                            longPress = currentDown
                        }
                    }
                }
            }
            return null
        } catch (e: TimeoutException) {
        }

        // Timing out while still pressed counts as a long press.
        return longPress ?: initialDown
    }
}
