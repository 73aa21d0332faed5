package app.selection

import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by text selection.
 *
 * [backgroundColor] Color for the text background highlights.
 * [handleColor] Color for the text handle and cursor.
 */
class SelectionColors constructor(
    val handleColor: Long,
    val backgroundColor: Long
) {
    /**
     * Both colors must match under l1_2.b; any mismatch makes the objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false
        if (Color(handleColor.toULong()) != Color(other.handleColor.toULong())) return false
        if (Color(backgroundColor.toULong()) != Color(other.backgroundColor.toULong())) return false
        return true
    }

    /**
     * Handle color is hashed first, then the background color, using the 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = handleColor.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    /**
     * Formats each color through l1_2.h rather than printing the raw Long.
     */
    override fun toString(): String {
        return "SelectionColors(selectionHandleColor=${Color(handleColor.toULong())}, " +
                "selectionBackgroundColor=${Color(backgroundColor.toULong())})"
    }

}
