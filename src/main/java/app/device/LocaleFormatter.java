package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's locale: the language the user chose overrides the system one for every context the app
 * creates. Without a choice the system locale is used.
 */
public final class LocaleFormatter {
    /** The locale the device had before the first override. */
    public static Locale systemLocale;
    /** The locale the user chose, or null to follow the system. */
    public static Locale overrideLocale;

    private LocaleFormatter() {
    }

    public static Locale getLocale() {
        if (overrideLocale != null) {
            return overrideLocale;
        }
        return systemLocale != null ? systemLocale : Locale.getDefault();
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /** Returns a context whose resources use the chosen locale. */
    public static Context wrap(Context base) {
        if (overrideLocale == null || base == null) {
            return base;
        }
        Locale.setDefault(overrideLocale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(overrideLocale);
        return base.createConfigurationContext(config);
    }

    public static Context wrapContext(Context base) {
        return wrap(base);
    }

    /** Sets the chosen locale on the context's own resources, e.g. after a configuration change. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        if (overrideLocale == null || context == null) {
            return;
        }
        Locale.setDefault(overrideLocale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (!overrideLocale.equals(config.locale)) {
            config.setLocale(overrideLocale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public static void applyTo(Context context) {
        applyLocale(context);
    }
}
