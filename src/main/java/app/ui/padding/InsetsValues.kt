/*
 * Holds one integer inset size for each of the four edges.
 */
package app.ui.padding

data class InsetsValues(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
