package app.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the request headers (a JSON object) and the stream segment list (a JSON array) that a
 * download task stores as text. Empty or unreadable text gives an empty result.
 */
public final class HeaderParser {
    private static final Gson GSON = new Gson();

    private HeaderParser() {
    }

    public static HashMap<String, String> parseMap(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                HashMap<String, String> map = GSON.fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType());
                if (map != null) {
                    return map;
                }
            } catch (JsonParseException e) {
                // Falls through to an empty map.
            }
        }
        return new HashMap<>();
    }

    public static ArrayList<String> parseList(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                ArrayList<String> list = GSON.fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
                if (list != null) {
                    return list;
                }
            } catch (JsonParseException e) {
                // Falls through to an empty list.
            }
        }
        return new ArrayList<>();
    }
}
