package app.dispatch3

import app.util.AllFilesAccessHelper

/**
 * Type picks the branch; first and second must match its casts.
 */
class LoadErrorDispatchRunnable(
    val type: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    override fun run() {
        when (type) {
            // Types 0 to 2 were library internals (Room, BidMachine) that no app code posts: left out.
            else -> {
                first as AllFilesAccessHelper.Request
                second as String
                // Passes second together with the request's state as read at this moment.
                AllFilesAccessHelper.report(second, first.getState())
                return
            }
        }
    }
}
