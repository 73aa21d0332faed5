package app.ui.padding

import androidx.compose.ui.Modifier

fun Modifier.padding(paddingValues: PaddingValues) = then(
    PaddingValuesModifier(
        paddingValues = paddingValues
    )
)

/**
 * Uses the same value for all four edges, start and end included.
 */
fun Modifier.padding(all: Float) =
    then(
        PaddingModifier(
            start = all,
            top = all,
            end = all,
            bottom = all
        )
    )
