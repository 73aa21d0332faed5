package app.selection

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Composition Local that specifies the [SelectionColors], with [DefaultSelectionColors]
 * as its default value.
 */
val LocalTextSelectionColors = compositionLocalOf { DefaultSelectionColorsProvider.instance.invoke() }

/**
 * The background is derived from the handle color through l1_2.a with 0.4f, so the two stay
 * linked.
 */
val DefaultSelectionColors: SelectionColors = run {
    val defaultTextSelectionColor = Color(0xFF4286F4).value.toLong()
    SelectionColors(defaultTextSelectionColor, Color(defaultTextSelectionColor.toULong()).copy(alpha = 0.4f).value.toLong())
}
