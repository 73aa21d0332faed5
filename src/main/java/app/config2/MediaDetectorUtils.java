/*
 * Reads detector configs stored as JSON strings under DetectModuleConfig.detectModulesTag and
 * extracts their version tags. A per-domain config is found by deriving a domain from a page URL.
 * The global config is parsed by parseGlobalConfig into a GlobalJsConfig, and parseM3u8UrlPattern
 * fills its per-key m3u8 patterns.
 */
package app.config2;

import android.app.Application;
import android.text.TextUtils;

import app.core3.AppContext;
import app.core3.Logger2;


import detector.GlobalJsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import module.DetectModuleConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playlist.PlaylistView;

public final class MediaDetectorUtils {
    public static final Logger2 log = new Logger2("MediaDetectorUtils");

    /**
     * Returns the version tag of the config stored for the page's domain, or null when nothing is
     * stored or the JSON is malformed.
     */
    public static String getJsConfigVersionTag(String pageUrl) {
        String pageDomain;
        Matcher matcher;
        // Extracts the registrable domain (last two labels) from an http(s) URL.
        if (pageUrl != null && (matcher = Pattern.compile("^https?://(?:[^./:?#]+\\.)?([^./:?#]+\\.[^./:?#]+)(?:[/:?#].*|$)")
                .matcher(pageUrl)).matches()) {
            // For host m.site.org the group is site.org. Only one leading label may be dropped, so
            // hosts with four or more labels do not match.
            pageDomain = matcher.group(1);
        } else {
            pageDomain = null;
        }
        Application application = AppContext.application;
        // A null or non-matching URL leaves pageDomain null, so the key becomes "js_config_null".
        String jsConfigKey = "js_config_" + pageDomain;
        String jsConfig = DetectModuleConfig.detectModulesTag.getString(application, jsConfigKey, null);
        String jsVersionTag = null;
        if (jsConfig != null) {
            try {
                // optString returns "" when the config has no version_tag, so a stored config
                // without a tag gives "" rather than null.
                jsVersionTag = new JSONObject(jsConfig).optString("version_tag");
            } catch (JSONException e) {
                log.error(null, e);
            }
        }
        return jsVersionTag;
    }

    /**
     * Returns null when no global config is stored, when it is empty, or when it fails to parse.
     */
    public static String getGlobalVersionTag() {
        String globalVersionTag = null;
        String globalConfig = DetectModuleConfig.detectModulesTag.getString(AppContext.application, "global_config", null);
        if (!TextUtils.isEmpty(globalConfig)) {
            GlobalJsConfig detectConfig = parseGlobalConfig(globalConfig);
            if (detectConfig != null) {
                globalVersionTag = detectConfig.versionTag;
            }
        }
        return globalVersionTag;
    }

    /**
     * Any JSONException or NullPointerException while parsing is logged, and the method returns
     * null instead of a partial config.
     */
    public static GlobalJsConfig parseGlobalConfig(String globalConfigJson) {
        try {
            JSONObject configJson = new JSONObject(globalConfigJson);
            JSONArray whitelistJson = configJson.optJSONArray("whitelist");
            ArrayList whitelist = new ArrayList();
            if (whitelistJson != null && whitelistJson.length() > 0) {
                int len = whitelistJson.length();
                for (int i = 0; i < len; i++) {
                    whitelist.add(whitelistJson.getString(i));
                }
            }
            GlobalJsConfig detectModuleConfig = new GlobalJsConfig();
            // A missing or empty whitelist becomes an empty array, never null.
            detectModuleConfig.whitelist = (String[]) whitelist.toArray(new String[0]);
            detectModuleConfig.commonJsContent = configJson.optString("common_js_content");
            detectModuleConfig.commonJsUrl = configJson.optString("common_js_url");
            detectModuleConfig.versionTag = configJson.optString("version_tag");
            JSONObject m3u8UrlJson = configJson.optJSONObject("m3u8_url_pattern");
            // m3u8UrlPatterns is assigned only when m3u8_url_pattern is an object; otherwise the
            // field keeps its default.
            if (m3u8UrlJson != null) {
                detectModuleConfig.m3u8UrlPatterns = parseM3u8UrlPattern(m3u8UrlJson);
            }
            return detectModuleConfig;
        } catch (JSONException | NullPointerException e) {
            log.error(null, e);
            return null;
        }
    }

    /**
     * Maps each key to a list of PlaylistView patterns. Keys whose value is not an array get no
     * entry, and array elements that are not objects are skipped. For example,
     * {"k":[{"m3u8_url_regexp":"r1"},5]} gives k mapped to one pattern with regexp r1 and referrer
     * regexp "".
     */
    public static HashMap parseM3u8UrlPattern(JSONObject m3u8UrlJson) {
        HashMap m3u8UrlMap = new HashMap();
        Iterator<String> keys = m3u8UrlJson.keys();
        while (keys.hasNext()) {
            ArrayList patterns = new ArrayList();
            String key = keys.next();
            JSONArray patternsJson = m3u8UrlJson.optJSONArray(key);
            if (patternsJson != null) {
                int len = patternsJson.length();
                for (int i = 0; i < len; i++) {
                    PlaylistView m3u8UrlPattern = new PlaylistView();
                    JSONObject patternJson = patternsJson.optJSONObject(i);
                    if (patternJson != null) {
                        m3u8UrlPattern.m3u8UrlRegexp = patternJson.optString("m3u8_url_regexp");
                        m3u8UrlPattern.referrerUrlRegexp = patternJson.optString("referrer_url_regexp");
                        patterns.add(m3u8UrlPattern);
                    }
                }
                // An empty array still adds the key, mapped to an empty list.
                m3u8UrlMap.put(key, patterns);
            }
        }
        return m3u8UrlMap;
    }
}
