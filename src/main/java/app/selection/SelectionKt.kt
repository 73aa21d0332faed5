/*
 * Supplies the composition local for the active SelectionManager, which defaults to null, and a
 * check for whether a selection exists.
 */
package app.selection

import androidx.compose.runtime.compositionLocalOf

/**
 * Composition Local containing the [SelectionManager] for selection.
 */
val LocalSelectionManager = compositionLocalOf {

    DefaultSelectionProvider.instance.invoke()
}

fun SelectionManager?.containsSelection(selectableId: Long): Boolean {
    // A null manager yields false rather than throwing.
    return this?.selections?.containsKey(selectableId) ?: false
}
