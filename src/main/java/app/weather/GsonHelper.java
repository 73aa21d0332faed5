/*
 * Wraps one Gson instance for converting objects to and from JSON text, and reads error codes from
 * response bodies. toJson writes any object, including null, through Gson's writer into a string.
 * fromJson and getErrorCode turn null, empty or malformed input into null or -1 instead of
 * throwing.
 */
package app.weather;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonHelper {
    public final Gson gson = new Gson();

    /**
     * Returns the integer "code" field of a JSON object string, or -1 when the string is null,
     * empty, not an object, or lacks the field; for example, {"code":401} gives 401 and
     * {"msg":"x"} gives -1.
     */
    public static int getErrorCode(String str) {
        if (str != null && !str.isEmpty()) {
            try {
                return new JSONObject(str).optInt("code", -1);
            } catch (JSONException e) {
            }
        }
        return -1;
    }

    public final String toJson(Object obj) {
        Gson gson = this.gson;
        String json;
        // Null is written as JsonNull, so toJson(null) yields the text null instead of failing.
        if (obj == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(jsonNull, gson.newJsonWriter(writer));
            } catch (IOException e) {
                // Gson's checked IOException is rethrown unchecked as JsonIOException, so callers
                // need no throws clause.
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // Uses the runtime class, so a subclass's own fields are written even when the caller
            // holds a supertype reference.
            Class cls = obj.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(obj, cls, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        return json;
    }

    public final Object fromJson(Class cls, String str) {
        if (str != null && !str.isEmpty()) {
            try {
                // Only JsonSyntaxException is turned into null; any other exception from Gson
                // reaches the caller.
                return this.gson.fromJson(str, cls);
            } catch (JsonSyntaxException e) {
            }
        }
        return null;
    }
}
