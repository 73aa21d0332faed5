/*
 * Orders values by a mode fixed in kind: kind 0 sorts Ranking.RankedItem by index, and any other
 * kind sorts a0_2 values by u_2.a, descending.
 */
package sorting

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.u_2

class IndexComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> {
            val v1 = o1 as Ranking.RankedItem
            val v2 = o2 as Ranking.RankedItem
            // Index 2 against 5 gives -3, so lower indexes come first.
            v1.index - v2.index
        }
        else -> {
            val v1 = o1 as a0_2
            val v2 = o2 as a0_2
            // Descending order
            u_2.a(v2).compareTo(other = u_2.a(v1))
        }
    }
}
