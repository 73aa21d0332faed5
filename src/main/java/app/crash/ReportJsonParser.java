package app.crash;

import android.util.JsonReader;

import com.google.gson.Gson;

import java.io.IOException;

import app.encoding.DataEncoder;

/**
 * Reads crash reports back from their JSON form.
 */
public final class ReportJsonParser {
    // Reports are written with Gson, so they read back field for field.
    public static final DataEncoder encoder = value -> new Gson().toJson(value);

    /**
     * Reads one JSON object into its report model.
     */
    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
