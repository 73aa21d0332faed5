/*
 * Derives tags from the device locale and time zone. Languages outside a known list become "misc",
 * and the time zone becomes a whole-hour GMT offset tag.
 */
package app.language;

import android.content.Context;

import app.config.ConfigManager;
import app.device.LocaleFormatter;
import app.device.SizeFormatter;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import ora.lib.main.ui.activity.ChooseLanguageActivity;

public final class LocaleHelper {
    public static String getAppLanguage(Context context) {
        String language = Locale.getDefault().getLanguage().trim().toLowerCase();
        ConfigManager.getInstance(context);
        // subList(1, length) skips the first entry of languageCodes, so a locale matching only
        // that entry also becomes "misc".
        if (!Arrays.asList(ChooseLanguageActivity.languageCodes).subList(1, ChooseLanguageActivity.languageCodes.length).contains(language)) {
            language = "misc";
        }
        // Only a listed language starting with "zh" is replaced, by the formatted language_country
        // string of LocaleFormatter's locale with "" as the default; every other value is returned
        // as it is.
        return language.startsWith("zh") ? SizeFormatter.formatOrDefault(LocaleFormatter.getLocale().getLanguage() + '_' + LocaleFormatter.getLocale().getCountry(), "") : language;
    }

    public static String filterLanguage(Context context, String language) {
        String language1 = language.trim().toLowerCase();
        ConfigManager.getInstance(context);
        // The comparison uses the trimmed, lower-cased input, which is also what is returned when
        // it is in the list.
        return !Arrays.asList("ar", "au", "at", "by", "be", "br", "bg", "mm", "ca", "cl", "co", "cz", "dk", "eg",
                "fi", "fr", "de", "gr", "hk", "hu", "in", "id", "iq", "ie", "it", "jp", "kz", "kr", "lu", "my",
                "mx", "nl", "nz", "no", "pe", "ph", "pl", "pt", "ro", "ru", "sa", "sg", "sk", "za", "es", "se",
                "ch", "tw", "th", "tr", "ae", "gb", "us", "vn").contains(language1) ? "misc" : language1;
    }

    public static String getTimeZoneTag() {
        long timeMillis = System.currentTimeMillis();
        // Integer division truncates toward zero: +5:30 gives 19800000 / 3600000 = 5,
        // "tz_gmt_plus_5", and -3:30 gives -3, "tz_gmt_minus_3".
        int hours = TimeZone.getDefault().getOffset(timeMillis) / (60 * 60 * 1000);
        StringBuilder builder = new StringBuilder("tz_gmt_");
        if (hours >= 0) {
            builder.append("plus_").append(hours);
        } else {
            builder.append("minus_").append(-hours);
        }
        return builder.toString();
    }
}
