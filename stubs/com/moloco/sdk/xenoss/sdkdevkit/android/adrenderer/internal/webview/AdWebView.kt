// Stand-in for the Moloco SDK's ad web view composable (ad SDK, not rebuilt): no ad ever loads, so it shows nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRequestHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.tracking.button.RenderedButton
import hs.t_2

@Composable
internal fun AdWebView(
    webView: WebView,
    creativeBidId: Int,
    canCloseWebView: MutableState<Boolean>,
    onButtonRendered: (RenderedButton) -> Unit,
    onClose: () -> Unit,
    showAfterMillis: Long,
    buttonContent: @Composable BoxScope.(Boolean, Boolean, () -> Unit, (RenderedButton) -> Unit, Boolean, t_2, t_2) -> Unit,
    options: AdRequestHelper,
    size: Float,
    isFullScreen: Boolean
) {
}
