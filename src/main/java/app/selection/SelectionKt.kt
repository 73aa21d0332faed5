package app.selection

import l0.i0_2

/**
 * Composition Local containing the [SelectionManager] for selection.
 */
val LocalSelectionManager = i0_2.b {

    DefaultSelectionProvider.instance.invoke()
}

/**
 * A null manager or an absent id both give false.
 */
fun SelectionManager?.containsSelection(selectableId: Long): Boolean {
    return this?.selections?.containsKey(selectableId) ?: false
}
