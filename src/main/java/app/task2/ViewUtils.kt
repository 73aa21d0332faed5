/*
 * Groups stateless view helpers: placing a view from a measure result, rethrowing a throwable,
 * filling an editor hint from an ancestor, escaping XML special characters, and removing a uuid:
 * prefix.
 */
package app.task2

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import io.ktor.utils.io.e0_2
import q1.k_2
import app.compat.l1_2

object ViewUtils {

    /**
     * Lays out [view] at the root position of [measureResult], keeping its measured size.
     */
    fun layoutView(view: a_2, measureResult: k_2) {
        val position = o1.k_2.d(measureResult.B)
        val x = q70.a_2.b(a1.e_2.b(position))
        val y = q70.a_2.b(a1.e_2.c(position))
        view.layout(
            x,
            y,
            view.measuredWidth + x,
            view.measuredHeight + y
        )

    }

    /**
     * Throws the exception made from [throwable] by e0_2 if there is one, else [throwable] itself.
     */
    fun rethrowUnchecked(throwable: Throwable) {
        // Any exception from the e0_2.b call is discarded, so the original throwable is thrown
        // instead. This method never returns normally.
        var recovered: Throwable? = null
        try {
            recovered = e0_2.b(throwable, throwable)
        } catch (ignored: Throwable) {
        }
        throw recovered ?: throwable
    }

    fun updateEditorInfoHint(
        view: View,
        outAttrs: EditorInfo,
        inputConnection: InputConnection?
    ) {
        // Keeps an existing hint, and does nothing when there is no input connection.
        if (inputConnection == null || outAttrs.hintText != null) {
            return
        }
        var parent = view.parent
        while (true) {
            // The walk ends at the first parent that isn't a View, so a view with no matching
            // ancestor gets no hint.
            if (parent !is View) {
                return
            }
            // The nearest l1_2 ancestor supplies the hint, and farther ancestors are never
            // checked.
            if (parent is l1_2) {
                outAttrs.hintText = parent.a()
                return
            }
            parent = parent.parent
        }
    }


    fun escapeXml(str: String?): String? {
        if (str == null) {
            return null
        }
        val stringBuffer = StringBuffer()
        val length = str.length
        val cArr = CharArray(length)
        str.getChars(0, length, cArr, 0)
        var replacement: String? = null
        var end = 0
        // Example: for "a<b", index 1 appends "a" and "&lt;" and sets end to 2, then the tail
        // appends "b", giving "a&lt;b".
        for (start in cArr.indices) {
            val c = cArr[start]
            if (c == '<') {
                replacement = "&lt;"
            } else if (c == '>') {
                replacement = "&gt;"
            } else if (c == '&') {
                replacement = "&amp;"
            } else if (c == '\'') {
                replacement = "&apos;"
            } else if (c == '\"') {
                replacement = "&quot;"
            }
            if (replacement != null) {
                stringBuffer.append(cArr, end, start - end)
                stringBuffer.append(replacement)
                end = start + 1
                replacement = null
            }
        }
        // end stays 0 only when nothing was replaced, because each replacement sets it to at least
        // 1. In that case the input string itself is returned.
        return if (end != 0) {
            stringBuffer.append(cArr, end, length - end)
            stringBuffer.toString()
        } else {
            str
        }
    }

    fun stripUuidPrefix(str: String?): String? {
        // A null input gives an empty string, not null.
        if (str == null) {
            return ""
        }
        return if (!str.startsWith("uuid:")) {
            str
        } else {
            // Drops the five characters of "uuid:", so "uuid:abc" becomes "abc".
            str.substring(5, str.length)
        }
    }
}
