/*
 * Sets up a fast-scroll bar on a RecyclerView and formats sizes, durations, dates and highlighted
 * text for display. setupFastScroller chooses the thumb, track and popup style, wires the
 * indexer's section titles into the library's builder, and builds the scroller once. The
 * formatting helpers stand alone; formatDate reads the clock and briefly swaps the JVM default
 * locale.
 */
@file:JvmName("FastScrollerKt")

package app.ui.fastscroll

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import app.core3.Logger2
import app.device.LocaleFormatter
import me.zhanghai.android.fastscroll.ViewHelperProvider
import me.zhanghai.android.fastscroll.FastScrollerBuilder
import me.zhanghai.android.fastscroll.PopupStyles
import me.zhanghai.android.fastscroll.PopupTextProvider
import app.fastscroll.SectionTitleProvider as SectionIndexer
import browser.web.file.ora.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UnknownFormatConversionException

// Tagged with this file's own class
@JvmField
val logger = Logger2.create(object {}.javaClass.enclosingClass)

fun setupFastScroller(fastScroller : RecyclerView, isTimelineLayout : Boolean, indexer : SectionIndexer?) {
    var thumb =
        ContextCompat.getDrawable(fastScroller.context, R.drawable.img_fast_scroller_thumb)

    val builder = FastScrollerBuilder(fastScroller)
    var popup : Consumer<TextView>
    var trackDrawable : Drawable? = null

    // The custom popup style is used only when there are section titles to show, and the fallback
    // below can still reset it to the default.
    popup = if (indexer != null) PopupStyler(fastScroller) else PopupStyles.DEFAULT

    // Without the themed thumb, use the bundled track and thumb with the default popup
    if (thumb == null) {
        val context = fastScroller.context
        trackDrawable = ContextCompat.getDrawable(context, R.drawable.th_fs_track)
        thumb = ContextCompat.getDrawable(context, R.drawable.th_fs_thumb)
        popup = PopupStyles.DEFAULT
    }

    // A view that supplies its own view helper gets that helper, so the indexer-based text
    // provider is set only for a plain RecyclerView.
    if (fastScroller is ViewHelperProvider) {
        builder.setViewHelper((fastScroller as ViewHelperProvider).getViewHelper())
    } else if (indexer != null) {
        // The library's RecyclerView helper asks the indexer for the first visible item's section.
        builder.setPopupTextProvider(PopupTextProvider { _, position -> indexer.getSectionTitle(position) ?: "" })
    }

    // The builder's default animation helper hides the scrollbar while the list is idle.
    // A drawable left null keeps the library's own track or thumb.
    trackDrawable?.let { builder.setTrackDrawable(it) }
    thumb?.let { builder.setThumbDrawable(it) }
    // build() creates the scroller from the settings gathered above, so every setter must be
    // called before it.
    builder.setPopupStyle(popup).build()
}

/**
 * Returns the number and the unit separately. exp is the whole part of log base 1024 of v and
 * picks its letter from "KMGTPE", starting at K for 1. For example, 1536 gives exp 1 and 1536 /
 * 1024 = 1.5, so the result is ("1.5", "KB"), while 999 gives ("999", "B").
 */
fun formatSize(v : Long): Pair<String, String> {
    if (v == 0L) return Pair("0", "KB")
    if (v < 1024) return Pair(
        v.toString(),
        "B"
    )
    val exp: Int = (Math.log(v.toDouble()) / Math.log(1024.0)).toInt()
    val pre: String = ("KMGTPE").get(exp - 1).toString() + ""
    val strSize = String.format(Locale.US, "%.1f", v / Math.pow(1024.0, exp.toDouble()))
    val unit = pre + "B"
    return Pair(strSize, unit)
}

/**
 * Uses the largest unit of hours, minutes or seconds that v, in milliseconds, reaches, with one
 * decimal place, so 90000 becomes "1.5 m" and 500 stays "500 ms".
 */
fun formatDuration(v : Long): String {
    if (v >= 60 * 60 * 1000) return String.format(Locale.US,"%.1f h", v / (60.0f * 60.0f * 1000.0f))
    if (v >= 60 * 1000) return String.format(Locale.US,"%.1f m", v / (60.0f * 1000.0f))
    if (v >= 1000) return String.format(Locale.US,"%.1f s", v / 1000.0f)
    return "$v ms"
}

fun formatDate(v : Long, context : Context): String {
    val currTime = System.currentTimeMillis()
    // The Date ends up holding v, not the current time.
    val date = java.util.Date(currTime).also { it.time = v }
    val time = SimpleDateFormat(" HH:mm", Locale.US).format(date)
    return try {
        // Future timestamps skip the relative labels and show the full medium date.
        if (currTime < v) return DateFormat.getDateInstance(
            DateFormat.MEDIUM,
            LocaleFormatter.getLocale()
        )
            .format(date) + time
        // These are whole days since the epoch in UTC, so "today" and "yesterday" change at UTC
        // day boundaries, not at local midnight.
        val dateOfTime = v / (1000 * 60 * 60 * 24)
        val dateOfNow = currTime / (1000 * 60 * 60 * 24)
        // Years are counted in blocks of 364 days
        val dateOfTime2 = v / (1000L * 60L * 60L * 24L * 364L)
        val dateOfNow2 = currTime / (1000L * 60L * 60L * 24L * 364L)
        when {
            (dateOfNow - dateOfTime).toInt() == 0 -> context.getString(R.string.today)
                .toString() + time
            (dateOfNow - dateOfTime).toInt() == 1 -> context.getString(R.string.yesterday)
                .toString() + time
            (dateOfNow2 - dateOfTime2).toInt() == 0 -> {
                // DateUtils formats with the default locale, so the default is switched to the app
                // locale and restored in finally, even if formatting throws.
                val lastLocale = Locale.getDefault()
                Locale.setDefault(LocaleFormatter.getLocale())
                try {
                    DateUtils.formatDateTime(
                        context,
                        v,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
                    ) + time
                } finally {
                    Locale.setDefault(lastLocale)
                }
            }
            else -> DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                LocaleFormatter.getLocale()
            ).format(date) + time
        }
    } catch (e: UnknownFormatConversionException) {
        logger.error(e.message, null)
        DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleFormatter.getLocale()).format(date) + time
    }
}

/**
 * Returns null for null or empty input. "{" opens a font tag in the primary color with its alpha
 * removed, and "}" closes it, so with the color 0xFF2196F3 the text "a {b}" becomes a <font color
 * = "#2196f3">b</font>.
 */
fun formatHtml(context : Context, str : String?): Spanned? {
    if (TextUtils.isEmpty(str)) return null
    return Html.fromHtml(
        str!!.replace("\n", "<br />")
            .replace(
                "{",
                "<font color = \"#" + Integer.toHexString(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    ) and 0xFFFFFF
                ) + "\">"
            )
            .replace("}", "</font>")
    )
}
