/*
 * Turns the OkHttp result of a combined weather request into a single task posted to the main
 * thread through the service's handler. A successful response whose body carries the expected code
 * is parsed into a response model and handed to CombinedWeatherSaveTask. Any other outcome posts a
 * different task that carries the listener: an empty body, another code, an HTTP error status or
 * an I/O failure. The response is closed after handling on every path.
 */
package weather2;

import android.content.Context;

import com.applovin.impl.de_2;
import com.welvelix.common.weathercore.data.model.CombinedWeatherResponseInfo;

import app.device.Preconditions2;
import app.weather.GsonHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import weather.WeatherListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CombinedWeatherCallback implements Callback {
    public final WeatherService service;
    public final WeatherListener callback;
    public final Context context;

    public CombinedWeatherCallback(WeatherService service, WeatherListener callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Runs on OkHttp's callback thread. Each branch reads the body with string() only once,
     * because the stream can be consumed a single time. Each branch then ends in exactly one post.
     */
    public final void handleResponse(Response response) throws IOException {
        WeatherService.LOGGER.info("requestCombinedWeather response enter");
        WeatherListener callback = this.callback;
        WeatherService service = this.service;
        ResponseBody body = response.body();

        // handle success
        if (response.isSuccessful()) {
            if (body == null) {
                WeatherService.LOGGER.info("response body is null");
                service.mainHandler.post(new de_2(callback, 4));
                return;
            }

            // parse data
            String jsonString = body.string();
            service.parser.getClass();
            int code = GsonHelper.getErrorCode(jsonString);
            // Only the code 200000 counts as success. A 2xx HTTP status whose body holds any other
            // code stops here, before any parsing.
            if (code != 200000) {
                WeatherService.LOGGER.info("parse response code failed");
                service.mainHandler.post(new com.applovin.impl.sdk.i0_2(callback, 3));
                return;
            }
            CombinedWeatherResponseInfo weatherResponseInfo = (CombinedWeatherResponseInfo) service.parser.fromJson(CombinedWeatherResponseInfo.class, jsonString);
            // Parsing happens on the network thread. Storing and notifying are left to the save
            // task, which the handler runs on the main thread.
            service.mainHandler.post(new CombinedWeatherSaveTask(this, weatherResponseInfo, this.context, callback));
            return;
        }

        // handle failure
        WeatherService.LOGGER.error("response failure ==> code: " + response.code(), null);
        // On an error status the body, if any, is read only for logging. A body that is not a JSON
        // object leaves msg null, and a JSON object without "msg" logs an empty string.
        if (body != null) {
            String jsonString = body.string();
            service.parser.getClass();
            int dataCode = GsonHelper.getErrorCode(jsonString);
            service.parser.getClass();
            String msg = null;
            if (jsonString != null && !jsonString.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    msg = json.optString("msg");
                } catch (JSONException ignore) {}
            }
            WeatherService.LOGGER.error("response failure ==>data code: " + dataCode + ", msg: " + msg, null);
        }

        // Reached for every non-success status, whether or not a body was present.
        service.mainHandler.post(new com.applovin.adview.c_2(callback, 3));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        WeatherService.LOGGER.error("requestCombinedWeather error: " + e.getMessage(), null);
        service.mainHandler.post(new com.applovin.impl.sdk.h0_2(2, callback, e));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // An IOException from reading the body is rerouted to onFailure, so it is reported like a
        // network failure. Nothing has been posted yet at that point, because every post comes
        // after its read.
        try {
            handleResponse(response);
        } catch (IOException e) {
            onFailure(call, e);
        } finally {
            Preconditions2.closeQuietly(response);
        }
    }
}
