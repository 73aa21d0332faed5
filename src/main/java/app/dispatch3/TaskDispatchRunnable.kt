package app.dispatch3

import java.util.concurrent.Callable as ResultProvider
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.gl_2
import com.unity3d.mediation.LevelPlayAdError
import com.vungle.ads.internal.util.ImageLoader
import vs.ImageCallback

class TaskDispatchRunnable(
    val type: Int,
    val first: Any,
    val second: Any,
) : Runnable {

    /**
     * Fixes type 3, so the else branch runs. Note that the String comes first here but is stored
     * as second.
     */
    constructor(second: String, first: ImageCallback) : this(
        type = 3,
        first = first,
        second = second,
    )

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            // case 0: Room's query-interceptor callback (SqlCallbackHolder, Room's internals) is the library's own and no app code posts it

            1 -> {
                first as ResultProvider<*>
                second as TaskCompletionSource<Any?>

                // Any exception from call fails the task instead of escaping run, so the task
                // is always completed.
                try {
                    second.setResult(first.call())
                } catch (e: Exception) {
                    second.setException(e)
                }
                return
            }

            2 -> {
                first as gl_2
                second as LevelPlayAdError
                gl_2.k(first, second)
                return
            }

            else -> {
                second as String
                first as ImageCallback
                ImageLoader.b(second, first)
                return
            }
        }
    }
}
