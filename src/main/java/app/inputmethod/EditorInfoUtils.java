/*
 * Stores surrounding text and selection bounds in an EditorInfo's extras under the androidx
 * EditorInfoCompat keys, and on API 30+ can pass initial surrounding text to the platform method
 * directly.
 */
package app.inputmethod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoUtils {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static void setSurroundingText(EditorInfo editorInfo,
                                          CharSequence surroundingText, int selectionStart, int selectionEnd) {
        // Extras may be absent on a fresh EditorInfo, so a Bundle is created before anything is
        // written.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        final CharSequence sub;
        // The text is copied into a SpannableStringBuilder so later edits to the caller's text do
        // not change what was stored; null is stored as null.
        if (surroundingText != null) {
            sub = new SpannableStringBuilder(surroundingText);
        } else {
            sub = null;
        }

        editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", sub);
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionStart);
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static final class EditorInfoApi30 {
        /**
         * Hands the whole text to the platform with offset 0, so positions in it count from its
         * first character.
         */
        public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence text) {
            editorInfo.setInitialSurroundingSubText(text, 0);
        }
    }
}
