package b7;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;

/**
 * The eCPM segmentation settings under "ads" / "EcpmSegment" in remote config. Segmentation is off
 * when the key is absent, its mode is empty or "None", or it lists no segments.
 */
public final class EcpmSegmentConfig {
    public String mode;
    public String mediation;
    public final List<AdSegment> segments = new ArrayList<>();

    public static EcpmSegmentConfig load() {
        EcpmSegmentConfig config = new EcpmSegmentConfig();
        ConfigObject object = RemoteConfigManager2.getInstance().getObject("ads", "EcpmSegment", null);
        if (object == null) {
            return config;
        }
        config.mode = object.getString("Mode", null);
        config.mediation = object.getString("Mediation", null);
        ConfigArray array = object.getArray("Segments");
        JSONArray items = array == null ? null : array.array;
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    config.segments.add(AdSegment.fromJson(item));
                }
            }
        }
        return config;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(mode) && !"None".equalsIgnoreCase(mode) && !segments.isEmpty();
    }
}
