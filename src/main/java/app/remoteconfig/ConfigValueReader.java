/*
 * Reads a value for a key from a remote-config JSONObject. A conditional lookup through
 * ConditionProcessor runs first, but only when the manager reports com_ConditionEnabled as
 * disabled. When that lookup is skipped or yields null, KeyResolver picks a plain or
 * language-and-region key whose existence is tested against the same object, and that entry's raw
 * value is returned.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.core3.AppContext;
import app.core3.Logger2;
import app.device.LocaleFormatter;

import org.json.JSONObject;

public final class ConfigValueReader {

    public final ConfigParser delegate;
    public final UserProfile provider;
    public final String language;
    public final ConditionProcessor evaluator;

    public ConfigValueReader(ConfigParser delegate, UserProfile provider) {
        String str = Logger2.defaultTag;
        this.provider = provider;
        this.delegate = delegate;
        // The lowercased language is captured once, so later locale changes don't affect lookups
        // by this reader.
        this.language = LocaleFormatter.getLocale().getLanguage().toLowerCase();
        this.evaluator = new ConditionProcessor(provider);
    }

    public final Object getValue(String key, JSONObject source) {
        return getValueForKeys(source, new String[]{key});
    }

    public final Object getValueForKeys(JSONObject source, String[] keys) {
        if (source == null) {
            return null;
        }
        ConditionProcessor processor = evaluator;
        processor.getClass();
        //尝试从条件JSON中获取配置数据。
        Object valueFromCondition = null;
        if (RemoteConfigManager2.getInstance().isFeatureDisabled("com_ConditionEnabled")) {
            // The shared evaluator's store is replaced on every call, so it points at the most
            // recent source.
            processor.store = new JsonObjectSource(source);

            //获取条件Key
            String conditionKey = processor.getConditionKey(new ConfigKey(null, null, keys));
            if (!TextUtils.isEmpty(conditionKey)) {
                //不为空时，从条件处理器中取值
                valueFromCondition = processor.getConditionalValue(conditionKey, entry -> entry.opt("Value"));
            }
        }
        if (valueFromCondition != null) {
            return valueFromCondition;
        }
        //如果条件Key中获取值为空则尝试从普通Key中获取数据
        String resolvedKey = KeyResolver.resolveKey(
                RemoteConfigManager2.getInstance().isFeatureDisabled("com_LanguageRegionPostfixDisabled") && !source.optBoolean("LanguageRegionPostfixEnabled")
                        ? new ConfigKey(null, keys)
                        : new LocalizedConfigKey(null, language, provider.region, keys),
                new CallbackDispatcher(source, 0),
                false,
                RemoteConfigHelper.isTestEnabled(AppContext.application)
        );
        if (!TextUtils.isEmpty(resolvedKey)) {
            valueFromCondition = source.opt(resolvedKey);
        }
        return valueFromCondition;
    }
}
