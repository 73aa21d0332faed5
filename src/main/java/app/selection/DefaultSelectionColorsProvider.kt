/*
 * Shared function object that always returns DefaultSelectionColors, the default for
 * LocalTextSelectionColors.
 */
package app.selection

internal class DefaultSelectionColorsProvider : () -> SelectionColors  {
    override fun invoke(): SelectionColors = DefaultSelectionColors

    companion object {
        val instance = DefaultSelectionColorsProvider()
    }
}
