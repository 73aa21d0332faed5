/*
 * These Modifier extensions append Compose padding to the chain. The Float overload applies the
 * same dp value to all four sides, so 8f gives 8.dp on each side.
 */
package app.ui.padding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding as layoutPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun Modifier.padding(paddingValues: PaddingValues) = then(
    Modifier.layoutPadding(
        paddingValues = paddingValues
    )
)

fun Modifier.padding(all: Float) =
    then(
        Modifier.layoutPadding(
            start = all.dp,
            top = all.dp,
            end = all.dp,
            bottom = all.dp
        )
    )
