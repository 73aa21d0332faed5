/*
 * Styles the fast-scroller popup TextView as a centered, single-line bold label with a themed
 * background and padding.
 */
package app.ui.fastscroll

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import app.device.DensityUtil
import browser.web.file.ora.R

/**
 * The library passes its popup view to accept. The cast requires that view to have FrameLayout
 * layout params. Middle ellipsis keeps both ends of a long title visible. The RecyclerView is used
 * only for its context, to resolve the drawable and the color.
 */
class PopupStyler(private val recyclerView : RecyclerView) : Consumer<TextView> {
    override fun accept(popup : TextView) {
        val params = popup.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.marginEnd = DensityUtil.dp(28.0F.toFloat())
        popup.layoutParams = params
        popup.background = androidx.core.content.ContextCompat.getDrawable(recyclerView.context, R.drawable.bg_fast_scroller_popup)
        popup.ellipsize = TextUtils.TruncateAt.MIDDLE
        popup.gravity = Gravity.CENTER
        popup.includeFontPadding = false
        popup.isSingleLine = true
        popup.setTextColor(ContextCompat.getColor(recyclerView.context, R.color.text_title))
        popup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F)
        popup.typeface = Typeface.DEFAULT_BOLD
        val padding16dp = DensityUtil.dp(16.0F.toFloat())
        val padding8dp = DensityUtil.dp(8.0F.toFloat())
        popup.setPadding(padding16dp, padding8dp, padding16dp, padding8dp)
    }
}
