/*
 * Places the wrapped placeable at the origin with a z-index of zero, as a layout placement block.
 */
package app.ui.padding

import androidx.compose.ui.layout.Placeable

class LayoutPlacer(private val placeable : Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeScope : Placeable.PlacementScope) {
        with(placeScope) {
            placeable.place(0, 0, 0f)
        }
    }
}
