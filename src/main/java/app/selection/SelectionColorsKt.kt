package app.selection

import app.compat.util.l1_2
import app.compat.util.n1_2
import l0.i0_2

/**
 * Composition Local that specifies the [SelectionColors], with [DefaultSelectionColors]
 * as its default value.
 */
val LocalTextSelectionColors = i0_2.b { DefaultSelectionColorsProvider.instance.invoke() }

/**
 * The background is derived from the handle color through l1_2.a with 0.4f, so the two stay
 * linked.
 */
val DefaultSelectionColors: SelectionColors = run {
    val defaultTextSelectionColor = n1_2.c(0xFF4286F4)
    SelectionColors(defaultTextSelectionColor, l1_2.a(defaultTextSelectionColor, 0.4f))
}
