// Stand-in for the Moloco SDK's Compose theme (ad SDK, not rebuilt): draws its content as it is.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme

import androidx.compose.runtime.Composable

@Composable
fun AdRendererTheme(content: @Composable () -> Unit) {
    content()
}
