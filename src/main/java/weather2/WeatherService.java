/*
 * Builds the HTTP calls for the weather API and holds the state shared by both response callbacks:
 * a Gson-based parser, a handler bound to the main looper, and one OkHttp client. newRequest
 * chooses a base URL from the "weather_config" preferences and adds region, language and optional
 * coordinates as query parameters. It also attaches an HMAC-SHA1 signature header. It returns an
 * unstarted Call, which the caller enqueues with TodayWeatherCallback or CombinedWeatherCallback.
 * Those callbacks then post their results through mainHandler so listeners run on the main thread.
 */
package weather2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.core3.Logger2;

import app.device.AndroidUtils;
import app.device.LocaleFormatter;
import app.weather.GsonHelper;

import okhttp3.Call;

import params.PaddingModifier;

public final class WeatherService {
    public static final Logger2 LOGGER = Logger2.getLogger(WeatherService.class);
    public final GsonHelper parser;
    /**
     * Bound to the main looper, so every task the callbacks post runs on the UI thread regardless
     * of which OkHttp thread posted it.
     */
    public final Handler mainHandler;
    public final OkHttpClient httpClient;

    public WeatherService() {
        this.parser = new GsonHelper();
        this.mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // 10-second timeouts
        builder.connectTimeout(10L, unit);
        builder.readTimeout(10L, unit);
        builder.writeTimeout(10L, unit);
        this.httpClient = builder.build();
    }

    /**
     * Creates the call but does not start it. Each call reads the preferences afresh, so toggling
     * the test-server flag or the override takes effect on the next request.
     */
    public final Call newRequest(Context context, PaddingModifier params, String urlSuffix) {
        String baseUrl;
        SharedPreferences sp = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        // The test-server flag defaults to false, so a missing setting selects the production base
        // URL.
        if (sp != null && sp.getBoolean("is_test_server_enabled", false)) {
            baseUrl = "https://weather-api-dev.vendor.example/api/v1/weather/";
        } else {
            baseUrl = "https://weather-api.vendor.example/api/v1/weather/";
        }
        // The weather_server_url setting points the requests at another server (a local stand-in).
        String serverUrl = sp == null ? null : sp.getString("weather_server_url", null);
        // A non-empty override replaces whichever base URL was chosen above. An empty string is
        // ignored.
        if (serverUrl != null && !serverUrl.isEmpty()) {
            baseUrl = serverUrl;
        }

        // The suffix is appended directly to the base URL, so the base must end with a slash for
        // the path to join cleanly.
        Uri.Builder uriBuilder = Uri.parse(baseUrl + urlSuffix).buildUpon();
        String regionCode = AndroidUtils.getRegion(context);
        // With region "US" and an English locale the query becomes "?region=US&language=en"; lon
        // and lat follow only when coordinates are given.
        uriBuilder.appendQueryParameter("region", regionCode)
                .appendQueryParameter("language", LocaleFormatter.getLocale().getLanguage());

        Object geoRequestParamsObj = params.geoParams;
        if (geoRequestParamsObj != null) {
            // geoParams must hold a GeoRequestParams; any other type fails this cast.
            GeoRequestParams geoRequestParams = (GeoRequestParams) geoRequestParamsObj;
            uriBuilder.appendQueryParameter("lon", geoRequestParams.longitude)
                    .appendQueryParameter("lat", geoRequestParams.latitude);
        }

        String url = uriBuilder.build().toString();
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // Sign the key-sorted parameters with HMAC-SHA1
        Map<String, String> params2 = Collections.emptyMap();
        String accessKey = null;
        List<Map.Entry<String, String>> paramList = new ArrayList<>(params2.entrySet());
        // Sorting by key makes the signed text independent of the map's iteration order.
        Collections.sort(paramList, new ParamKeyComparator());
        accessKey = new String(Base64.decode("QzBfrFmHGMJPN3LiSlXGbPKGU3lpXEh7LCTaRRd4CBo=", 0));

        StringBuilder paramString = new StringBuilder();
        // Each entry contributes its key immediately followed by its value, with no separator. For
        // example, entries b=2 and a=1 yield "a1b2".
        for (Map.Entry<String, String> param : paramList) {
            if (param == null) {
                continue;
            }
            paramString.append(param.getKey());
            paramString.append(param.getValue());
        }
        String signatureText = new String(paramString.toString().getBytes(), StandardCharsets.UTF_8);

        String signature;
        SecretKeySpec key = new SecretKeySpec(accessKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            signature = AppConfig.toHexString(mac.doFinal(signatureText.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            String errorInfo = "getSHA1EncryptedString: " + e.getMessage();
            AppConfig.logger.error(errorInfo, null);
            signature = "";
        }
        builder.addHeader("DC-Signature", signature);
        Request request = builder.build();
        return this.httpClient.newCall(request);
    }

    /**
     * The instance is created the first time SingletonHolder is accessed, so class loading
     * guarantees a single WeatherService shared by all callers.
     */
    public static final class SingletonHolder {
        public static final WeatherService INSTANCE = new WeatherService();
    }
}
