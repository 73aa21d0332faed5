package app.language;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Maps the language codes stored under "language" in the "main" preferences ("en", "es_US",
 * "zh_TW"; null means follow the system) to locales and to the names shown in the language lists.
 */
public final class LanguageLocales {
    public static Locale toLocale(String code, boolean systemWhenNull) {
        if (code == null || code.isEmpty()) {
            return systemWhenNull ? systemLocale() : Locale.getDefault();
        }
        String[] parts = code.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * Each language is named in its own language, so a user can find it whatever is shown now.
     */
    public static String displayName(Context context, String code) {
        Locale locale = toLocale(code, true);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    // The device's own locale; Locale.getDefault() may already carry the app's chosen language.
    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
