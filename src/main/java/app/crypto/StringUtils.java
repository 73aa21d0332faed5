/*
 * Static string helpers that pack two floats into one long, turn Chinese characters into
 * upper-case toneless pinyin through pinyin4j, and fill %s templates leniently. The pinyin path
 * runs toPinyin over each character and calls pinyinOf, which builds a fresh output format on
 * every call. The formatter first turns every argument into a string in place, then substitutes
 * the arguments in order and appends any leftovers in brackets. A throwing argument toString does
 * not stop formatting. appContext is a shared static slot that no method here reads.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StringUtils {

    /**
     * Public static Context with no initializer, so it is null until some caller assigns it.
     */
    public static Context appContext;

    // Packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits.
    public static final long packFloats(float v1, float v2) {
        // The mask is needed because a negative second float has its sign bit set, and the cast to
        // long would sign-extend it and fill the high half with ones. Example: 1.0f and 2.0f have
        // bits 0x3F800000 and 0x40000000, so the result is 0x3F80000040000000.
        return (long) Float.floatToIntBits(v1) << 32 | (long) Float.floatToIntBits(v2) & 4_294_967_295L;
    }

    /**
     * Same computation as packFloats, so both give the same bit layout and result for the same
     * arguments.
     */
    public static final long packFloatsToLong(float v1, float v2) {
        return (long) Float.floatToIntBits(v1) << 32 | (long) Float.floatToIntBits(v2) & 4_294_967_295L;
    }

    /**
     * Returns null for null or empty input. A char in the 一..龥 range with a pinyin4j reading
     * becomes that reading, 〇 becomes "LING", and every other char is copied unchanged.
     */
    public static String toPinyin(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0, length = str.length(); i < length; i++) {
            char ch = str.charAt(i);
            // 〇 lies outside the 一..龥 range, hence its separate test. For an in-range char,
            // pinyinOf is called twice, once to check that a reading exists and once to fetch it,
            // so a char with no reading falls through and is copied unchanged.
            String pinyin = ('一' <= ch && ch <= '龥' && pinyinOf(ch) != null)
                    || ('〇' == ch) ? (('〇' == ch) ? "LING"
                    : pinyinOf(ch)) : String.valueOf(ch);
            sb.append(pinyin);
        }

        return sb.toString();
    }

    /** The char's first reading from pinyin4j, upper case without tone ("ZHONG", "LV"); null if it has none. */
    private static String pinyinOf(char ch) {
        // A new format object is built on every call. WITH_V renders ü as V, which gives readings
        // such as LV.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            // When pinyin4j returns several readings, only the first is kept; a format exception
            // also yields null.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * Replaces each %s in the template with the next argument in order. Example: ("a %s b %s", 1)
     * gives "a 1 b %s" because unmatched placeholders stay literal, and ("x=%s", 1, 2, 3) gives
     * "x=1 [2, 3]".
     */
    public static String formatTemplate(String template, Object... args) {

        // Converts each argument to a string in place, overwriting the caller's varargs array, so
        // the later loops only append strings.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String argString;

            if (arg == null) {
                argString = "null";

            } else {
                try {
                    argString = arg.toString();

                } catch (Exception e) {
                    // A throwing toString is logged at WARNING and replaced by a marker built from
                    // the class name and identity hash, so one bad argument does not abort the
                    // whole formatting.
                    String objectToString =
                            arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                    argString = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }

            args[i] = argString;
        }

        // The capacity guess allows about 16 chars per argument; the builder grows if that is too
        // small.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;

        int i;
        int placeholderStart;
        // The update step moves templateStart just past the two-char %s that was consumed. The
        // loop stops when the arguments run out or no placeholder remains.
        for (i = 0; i < args.length; templateStart = placeholderStart + 2) {
            placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
        }

        // Appends the template tail after the last consumed placeholder, including any %s that was
        // left unfilled.
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended as a bracketed, comma-separated list rather
        // than dropped.
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
