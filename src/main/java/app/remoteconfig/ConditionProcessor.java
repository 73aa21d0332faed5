/*
 * Picks the first entry of a remote-config condition list whose conditions all hold for this
 * device, app and user. getConditionKey finds the stored key that holds a config key's condition
 * array. getConditionalValue walks that array, fills placeholders into each condition value, tests
 * it through matchesOperator, isInRange or stringMatches, and hands the first fully passing entry
 * to a ResultMapper. Facts come from the UserProfile given to the constructor, from the version
 * code and Play install flag read once at construction, and from device state read at each
 * evaluation. store must be assigned before either lookup; placeholders may stay null.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.LocaleFormatter;
import jallatro.EmuiRom;
import jallatro.VivoRom;
import jallatro.NullRom;
import jallatro.OppoRom;
import jallatro.GenericRom;
import jallatro.RomVersions;
import jallatro.SmartisanRom;

public final class ConditionProcessor {
    public final UserProfile profile;

    /**
     * True when the package manager reports the Play Store as installer; fixed at construction and
     * compared by the GPInstall condition.
     */
    public final boolean gpInstall;

    public final Logger2 logger = new Logger2("RemoteConfigConditionProcessor");

    /**
     * Version code of the running package, left at 0 when the package info lookup returns null;
     * tested by the VersionCode condition.
     */
    public int versionCode;

    /**
     * Literal substitutions applied to condition values that contain "${"; each key found in a
     * value is replaced by its non-null mapped value. May be null, which skips substitution.
     */
    public Map<String, String> placeholders;

    /**
     * Source of condition arrays and key existence checks; it is used without a null check, so it
     * must be set before getConditionKey or getConditionalValue runs.
     */
    public ConfigStore store;

    public interface ConfigStore {
        JSONArray getArray(String key);

        boolean contains(String key);
    }

    /**
     * Converts a matched entry object into the caller's result; getConditionalValue casts the
     * returned Object to T without a check.
     */
    public interface ResultMapper<T> {
        Object map(JSONObject json);
    }

    public ConditionProcessor(UserProfile profile) {
        this.profile = profile;
        Context context = AppContext.context;
        AndroidUtils.VersionInfo pI = AndroidUtils.getVersionInfo(context, context.getPackageName());
        if (pI != null) {
            versionCode = pI.versionCode;
        }
        // An exception from the installer lookup is logged and counted as not installed from the
        // Play Store, so construction does not fail on it.
        boolean fromPlayStore;
        try {
            fromPlayStore = "com.android.vending".equalsIgnoreCase(
                    context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            AndroidUtils.logger.error(null, e);
            fromPlayStore = false;
        }
        gpInstall = fromPlayStore;
    }

    /**
     * A plain integer condition means equality, e.g. value 120 with "120" hits; otherwise the
     * condition is matched against a pattern whose first two groups give an operator and a number.
     * Unknown operators, non-matching text and any exception yield false.
     */
    public final boolean matchesOperator(int value, String condition) {
        try {
            try {
                int inputHeight = Integer.parseInt(condition);
                return value == inputHeight;
            } catch (NumberFormatException e) {
                Matcher matcher = Pattern.compile("").matcher(condition);
                if (matcher.matches()) {
                    String operator = matcher.group(1);
                    String heightStr = matcher.group(2);
                    if (operator != null && heightStr != null && !TextUtils.isEmpty(operator) && !TextUtils.isEmpty(heightStr)) {
                        int height = Integer.parseInt(heightStr);
                        // For example, operator "<=" with number 28 and value 30 gives false,
                        // while "!=" with the same numbers gives true.
                        switch (operator) {
                            case "=":
                                return value == height;
                            case ">":
                                return value > height;
                            case "<":
                                return value < height;
                            case ">=":
                                return value >= height;
                            case "<=":
                                return value <= height;
                            case "!=":
                                return value != height;
                            default:
                                return false;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            logger.error(null, e);
            return false;
        }
    }

    // Resolves the key that holds the condition list for the given config key
    public final String getConditionKey(ConfigKey key) {
        // Returns null, so no condition key is used, unless isFeatureDisabled on this flag returns
        // true.
        if (!RemoteConfigManager2.getInstance().isFeatureDisabled("com_ConditionEnabled")) {
            return null;
        }
        // An explicit key maps directly to key + "_Condition", e.g. "banner" to
        // "banner_Condition", and yields null when the store lacks that name.
        if (!TextUtils.isEmpty(key.key)) {
            String k = key.key + "_Condition";
            if (!store.contains(k)) {
                k = null;
            }
            return k;
        }
        // Otherwise a copy with the single postfix "Condition" is resolved, leaving the caller's
        // postfix untouched. Because hitPostfix is true, KeyResolver tries only the full prefix
        // and segment chain: prefix "app" with segments ["home","banner"] checks
        // "app_home_banner_Condition", plus its "test_" form when testing is on, and returns null
        // if neither exists.
        ConfigKey absKey = new ConfigKey();
        absKey.key = key.key;
        absKey.prefix = key.prefix;
        absKey.segments = key.segments;
        absKey.postfix = new String[]{"Condition"};
        String conditionKey = KeyResolver.resolveKey(absKey, new KeyResolver.ExistenceChecker() {
            @Override
            public boolean exists(String key) {
                return store.contains(key);
            }
        }, true, RemoteConfigHelper.isTestEnabled(AppContext.context));
        return conditionKey;
    }

    // Returns the first entry whose conditions all hit, converted by the mapper; null if none hits
    public final <T> T getConditionalValue(String key, ResultMapper<T> mapper) {
        logger.debug("Get value from key: " + key);
        JSONArray ja = store.getArray(key);
        // A missing or empty array only logs a warning and the method returns null.
        if (ja != null && ja.length() > 0) {
            for (int index = 0; index < ja.length(); index++) {
                JSONObject jo = ja.optJSONObject(index);
                JSONObject condition = jo.optJSONObject("Condition");
                if (condition != null) {
                    Iterator<String> iterator = condition.keys();
                    boolean pass = true;
                    while (iterator.hasNext()) {
                        String ck = iterator.next();
                        String cv = condition.optString(ck);
                        if (!TextUtils.isEmpty(cv)) {
                            cv = cv.trim();
                            // replace placeholders of the form ${...}
                            if (placeholders != null && !placeholders.isEmpty() && cv.contains("${")) {
                                if (placeholders != null) {
                                    for (String ph : placeholders.keySet()) {
                                        if (cv.contains(ph)) {
                                            String d = placeholders.get(ph);
                                            if (d != null) {
                                                cv = cv.replace(ph, d);
                                            }
                                        }
                                    }
                                }
                            }
                            // A condition key not listed below leaves permit false, so an unknown
                            // key makes the whole entry fail.
                            boolean permit = false;
                            switch (ck) {
                                case "FreshInstallVersionCode": {
                                    permit = matchesOperator(profile.freshInstallVersionCode, cv);
                                    break;
                                }
                                case "Region": {
                                    permit = stringMatches(cv, profile.region);
                                    break;
                                }
                                case "Language": {
                                    // Compared with the current locale's language code, not with
                                    // the profile region.
                                    String cl = LocaleFormatter.getLocale().getLanguage();
                                    permit = stringMatches(cv, cl);
                                    break;
                                }
                                case "OSVersionCode": {
                                    permit = matchesOperator(Build.VERSION.SDK_INT, cv);
                                    break;
                                }
                                case "VersionCode": {
                                    permit = matchesOperator(versionCode, cv);
                                    break;
                                }
                                case "RomVersionName": {
                                    RomVersions.VersionProvider rom;
                                    // lazily detect the ROM once
                                    synchronized (RomVersions.class) {
                                        // The detected provider is kept in
                                        // RomVersions.defaultProvider for every later evaluation.
                                        // Branches are tested in order and the first match wins,
                                        // with DefaultVersionProvider when none applies.
                                        if (RomVersions.defaultProvider == null) {
                                            if (!TextUtils.isEmpty(AndroidUtils.getSystemProperty(""))) {
                                                if (GenericRom.instance == null) {
                                                    synchronized (GenericRom.class) {
                                                        if (GenericRom.instance == null) {
                                                            GenericRom.instance = new GenericRom();
                                                        }
                                                    }
                                                }
                                                RomVersions.defaultProvider = GenericRom.instance;
                                            } else if (EmuiRom.isEmui()) {
                                                if (EmuiRom.instance == null) {
                                                    synchronized (EmuiRom.class) {
                                                        if (EmuiRom.instance == null) {
                                                            EmuiRom.instance = new EmuiRom();
                                                        }
                                                    }
                                                }
                                                RomVersions.defaultProvider = EmuiRom.instance;
                                            } else {
                                                String manufacturer = AndroidUtils.getSystemProperty("ro.product.manufacturer");
                                                if (manufacturer != null && manufacturer.equalsIgnoreCase("")) {
                                                    if (NullRom.instance == null) {
                                                        synchronized (NullRom.class) {
                                                            if (NullRom.instance == null) {
                                                                NullRom.instance = new NullRom();
                                                            }
                                                        }
                                                    }
                                                    RomVersions.defaultProvider = NullRom.instance;
                                                } else if (!TextUtils.isEmpty(AndroidUtils.getSystemProperty("ro.smartisan.version"))) {
                                                    RomVersions.defaultProvider = SmartisanRom.getInstance();
                                                } else if (OppoRom.isOppo()) {
                                                    RomVersions.defaultProvider = OppoRom.getInstance();
                                                } else if (VivoRom.isVivo()) {
                                                    RomVersions.defaultProvider = VivoRom.getInstance();
                                                } else {
                                                    RomVersions.defaultProvider = new RomVersions.DefaultVersionProvider();
                                                }
                                            }
                                        }
                                        rom = RomVersions.defaultProvider;
                                    }
                                    permit = stringMatches(cv, rom.getVersion());
                                    break;
                                }
                                case "Manufacturer": {
                                    permit = stringMatches(cv, Build.MANUFACTURER);
                                    break;
                                }
                                case "HourOfDay": {
                                    // Uses the local 24-hour clock, so "[9,17]" hits from 09:00
                                    // through 17:59.
                                    permit = isInRange(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), cv);
                                    break;
                                }
                                case "InstallSource": {
                                    Context context = AppContext.context;
                                    SharedPreferences preferences = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE);
                                    // When nothing is stored, "unknown" is matched, so a condition
                                    // value of "unknown" hits on such installs.
                                    String installSource = "unknown";
                                    if (preferences != null) {
                                        installSource = preferences.getString("install_source", "unknown");
                                    }
                                    permit = stringMatches(cv, installSource);
                                    break;
                                }
                                case "RandomNumber": {
                                    // Tests the profile's stored random number against a range
                                    // such as "[0,49]".
                                    permit = isInRange(profile.randomNumber, cv);
                                    break;
                                }
                                case "BuildChannel": {
                                    permit = stringMatches(cv, profile.buildChannel);
                                    break;
                                }
                                case "FirstOpenChannel": {
                                    permit = stringMatches(cv, profile.firstOpenChannel);
                                    break;
                                }
                                case "IntervalSinceFreshInstall":
                                case "InIntervalSinceFreshInstall":
                                case "OutIntervalSinceFreshInstall": {
                                    // With no recorded install time (0 or less), permit stays
                                    // false and the entry fails.
                                    if (profile.freshInstallTime > 0) {
                                        long target = ConfigParser.parseTimeMillis(cv);
                                        if (target >= 0) {
                                            // Elapsed time since fresh install.
                                            // "InIntervalSinceFreshInstall" hits while it is below
                                            // the target; the other two names hit once it reaches
                                            // the target. Installed two hours ago with a one-hour
                                            // target (3,600,000 ms): In fails, while Out and plain
                                            // Interval hit.
                                            long current = System.currentTimeMillis() - profile.freshInstallTime;
                                            if (ck.equals("InIntervalSinceFreshInstall")) {
                                                permit = current < target;
                                            } else {
                                                permit = current >= target;
                                            }
                                        } else {
                                            logger.debug("Target IntervalSinceFreshInstall is in wrong format");
                                        }
                                    }
                                    break;
                                }
                                case "ScreenHeightInDp": {
                                    Point point = AndroidUtils.getScreenSize(AppContext.context);
                                    // Converts pixel height to dp and truncates; e.g. 2400 px at
                                    // density 2.75 gives 872.
                                    int displayHeightInDp = (int) (point.y / AppContext.context.getResources().getDisplayMetrics().density);
                                    permit = matchesOperator(displayHeightInDp, cv);
                                    break;
                                }
                                case "GPInstall": {
                                    // "YES" or "true" in any case asks for a Play Store install;
                                    // any other value asks for a non-Play install.
                                    boolean enabled = (cv.equalsIgnoreCase("YES") || cv.equalsIgnoreCase("true"));
                                    permit = enabled == gpInstall;
                                    break;
                                }
                            }
                            // The first failing condition ends this entry, and the outer loop
                            // moves on to the next entry.
                            if (!permit) {
                                pass = false;
                                logger.debug("Failed to hit condition. Key:" + ck + ", value: " + cv);
                                break;
                            }
                        } else {
                            // an empty condition value never hits
                            pass = false;
                            break;
                        }
                    }
                    if (pass) {
                        // hit the condition, return now
                        logger.debug("HitCondition Pass: " + condition);
                        return (T) mapper.map(jo);
                    }
                    logger.debug("HitCondition Fail: " + condition);
                }
            }
        } else {
            logger.warn("Failed to get JSONArray from key. Key: " + key, null);
        }
        return null;
    }

    /**
     * Accepts only "[min,max]" with both bounds inclusive, e.g. "[0, 49]" hits 0 to 49 but not 50.
     * Text without brackets returns false silently, a wrong number of parts logs a warning, and a
     * parse failure is logged; all of these yield false.
     */
    public final boolean isInRange(int number, String range) {
        try {
            if (range.startsWith("[") && range.endsWith("]")) {
                String numbers = range.substring(1, range.length() - 1);
                String[] segments = numbers.trim().split(",");
                if (segments.length == 2) {
                    int min = Integer.parseInt(segments[0].trim());
                    int max = Integer.parseInt(segments[1].trim());
                    return number >= min && number <= max;
                } else {
                    logger.warn("Cannot get range from " + numbers, null);
                }
            }
        } catch (Exception e) {
            logger.error(null, e);
        }
        return false;
    }

    public final boolean stringMatches(String condition, String s) {
        try {
            if (condition.startsWith("/")) {
                Pattern pattern = null;
                if (condition.endsWith("/")) {
                    pattern = Pattern.compile(condition.substring(1, condition.length() - 1));
                } else if (condition.endsWith("")) {
                    // Strips the leading slash and the last two characters, then compiles the rest
                    // case-insensitively.
                    pattern = Pattern.compile(condition.substring(1, condition.length() - 2), Pattern.CASE_INSENSITIVE);
                } else {
                    logger.warn("Invalid regex string", null);
                    return false;
                }
                Matcher matcher = pattern.matcher(s);
                return matcher.matches();
            } else if (condition.startsWith("!=")) {
                String c = condition.substring(2);
                return !c.equalsIgnoreCase(s);
            } else {
                return condition.equalsIgnoreCase(s);
            }
        } catch (Exception e) {
            logger.error(null, e);
        }
        return false;
    }

}
