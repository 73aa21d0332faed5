/*
 * Layout callback that converts a composable's position in the root and its size from pixels to
 * density-independent units using the system display density. It reports a new ButtonState through
 * onChange only when the size is positive and the result differs from the state given at
 * construction. The stored state is never replaced, so each comparison uses that original state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import android.content.res.Resources
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.InteractionService.Interaction.ButtonState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.InteractionService.Interaction.Offset
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.InteractionService.Interaction.Size

internal class ButtonSizeCallback(
    private val state: ButtonState,
    private val onChange: (ButtonState) -> Unit,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val oldState = state
        val objectType = oldState.buttonType
        // Position is cut to whole pixels before dividing, e.g. x of 150.7 px at density 2.0 gives
        // 75.0.
        val offset =
            Offset(
                coordinates.positionInRoot().x.toInt() / Resources.getSystem().displayMetrics.density,
                coordinates.positionInRoot().y.toInt() / Resources.getSystem().displayMetrics.density,
            )
        val size =
            Size(
                coordinates.size.width / Resources.getSystem().displayMetrics.density,
                coordinates.size.height / Resources.getSystem().displayMetrics.density
            )
        val newButtonPosition = ButtonState(objectType, offset, size)
        // Zero-width or zero-height layouts are never reported.
        if (size.width > 0f && size.height > 0f && newButtonPosition != oldState) {
            onChange(newButtonPosition)
        }
    }
}
