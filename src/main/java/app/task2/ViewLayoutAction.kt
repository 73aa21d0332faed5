/*
 * Adapts ViewUtils.layoutView to a callback that takes a placement argument, which it ignores.
 */
package app.task2

import o1.a0_2
import q1.k_2

class ViewLayoutAction(val measureResult: k_2, val view: a_2) : (a0_2.a_2) -> Unit {


    override fun invoke(itemPlacement: a0_2.a_2) {
        ViewUtils.layoutView(view, measureResult)
    }
}
