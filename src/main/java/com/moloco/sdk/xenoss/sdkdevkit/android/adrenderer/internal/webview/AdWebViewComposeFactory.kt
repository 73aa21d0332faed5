/*
 * Builds a ComposeView that shows an AdWebView for a given WebView, packaged as a nine-argument
 * function object. The display delay and button content are fixed when the factory is constructed,
 * and each invoke call supplies the per-ad inputs. The close flag lives as Compose state inside
 * the view and is copied out to the caller's MutableStateFlow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import browser.web.file.ora.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRequestHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdRendererTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.tracking.button.RenderedButton
import hs.t_2
import kotlin.jvm.functions.Function9
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementing Function9 lets an instance be passed anywhere a function of these nine parameters
 * returning ComposeView is expected.
 */
internal class AdWebViewComposeFactory (
    private val durationMillis: Long,
    private val buttonContent: @Composable () -> (@Composable BoxScope.(
        Boolean,
        Boolean,
        () -> Unit,
        (RenderedButton) -> Unit,
        Boolean,
        t_2,
        t_2
    ) -> Unit)
) : Function9<
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        (RenderedButton) -> Unit,
        () -> Unit,
        AdRequestHelper,
        Dp,
        Boolean,
        ComposeView
        >
{
    override fun invoke(
        context: Context,
        webView: WebView,
        viewId: Int,
        canClose: MutableStateFlow<Boolean>,
        onButtonRendered: (RenderedButton) -> Unit,
        onClose: () -> Unit,
        options: AdRequestHelper,
        size: Dp,
        isFullScreen: Boolean
    ): ComposeView {
        return ComposeView(context).apply {
            // Every view built here gets this same resource id, whatever viewId is passed.
            id = R.id.moloco_fullscreen_ad_view_id

            setContent {
                AdRendererTheme {
                    val closeState = remember {
                        // Seeded once from canClose at first composition; later writes to canClose
                        // are not read back into closeState.
                        mutableStateOf<Boolean>(canClose.value)
                    }

                    // Mirrors every change of the local close state into canClose.
                    LaunchedEffect(Unit) {
                        // snapshotFlow emits the current value first and then only distinct
                        // changes.
                        snapshotFlow {
                            closeState.value
                        }.collect {
                            canClose.value = it
                        }
                    }

                    AdWebView(
                        webView = webView,
                        creativeBidId = viewId,
                        canCloseWebView = closeState,
                        onButtonRendered = onButtonRendered,
                        onClose = onClose,
                        showAfterMillis = durationMillis,
                        buttonContent = buttonContent(),
                        options = options,
                        size = size.value,
                        isFullScreen = isFullScreen
                    )
                }
            }
        }
    }
}
