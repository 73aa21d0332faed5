/*
 * Orders values by a mode fixed in kind: kind 0 sorts Ranking.RankedItem by priority, kind 1 sorts
 * n_2 by u_2.a of its h field, descending, and any other kind sorts CleanItem by isClean.
 */
package sorting

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.u_2
import app.completed.model.CleanItem

class PriorityComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> {
            val v1 = o1 as Ranking.RankedItem
            val v2 = o2 as Ranking.RankedItem
            // Priority 1 against 3 gives a negative result, so the lower priority sorts first.
            v1.priority.compareTo(v2.priority)
        }
        1 -> {
            val v1: n_2 = o1 as n_2
            val v2 = o2 as n_2
            // Descending order
            u_2.a(v2.h).compareTo(u_2.a(v1.h))
        }
        else -> {
            // A value of any other type makes this cast throw ClassCastException.
            val v1 = o1 as CleanItem
            val v2 = o2 as CleanItem
            // Items with the flag set come first
            v2.isClean().compareTo(v1.isClean())
        }
    }
}
