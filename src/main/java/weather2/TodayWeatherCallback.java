/*
 * Handles the OkHttp result of a today-weather request, mirroring CombinedWeatherCallback with a
 * TodayWeatherListener. A successful response whose body holds the code 200000 is parsed into
 * TodayWeatherResponseInfo. The parsed result is handed to TodayWeatherSaveTask on the main
 * thread. An empty body, another code, an error status or an I/O failure each post a different
 * main-thread task built with the listener and its own number. The response is closed after
 * handling on every path.
 */
package weather2;

import android.content.Context;

import tasks.PresenterTask;

import com.applovin.impl.sdk.e0_2;
import com.welvelix.common.weathercore.data.model.TodayWeatherResponseInfo;

import app.device.Preconditions2;
import app.media3.ActionTask;

import app.weather.GsonHelper;

import failures.CallbackErrorTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import weather.TodayWeatherListener;

public final class TodayWeatherCallback implements Callback {
    public final WeatherService service;
    public final TodayWeatherListener callback;
    public final Context context;

    public TodayWeatherCallback(WeatherService service, TodayWeatherListener callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Called from onResponse on OkHttp's callback thread. Each path reads the body at most once,
     * and each path ends in a single post to the main handler.
     */
    public final void handleResponse(Response response) throws IOException {
        WeatherService.LOGGER.info("requestCombinedWeather response enter");
        TodayWeatherListener callback = this.callback;
        WeatherService service = this.service;
        ResponseBody body = response.body();

        // handle success
        if (response.isSuccessful()) {
            // A successful status with no body is treated as a failure, and nothing is parsed.
            if (body == null) {
                WeatherService.LOGGER.info("response body is null");
                service.mainHandler.post(new PresenterTask(callback, 4));
                return;
            }

            // parse data
            String jsonString = body.string();
            service.parser.getClass();
            int code = GsonHelper.getErrorCode(jsonString);
            // The success check uses the code inside the JSON body, not the HTTP status. A 200
            // status whose body carries another code stops here.
            if (code != 200000) {
                WeatherService.LOGGER.info("parse response code failed");
                service.mainHandler.post(new e0_2(callback, 5));
                return;
            }
            // Parsing runs on the network thread, so the main thread only stores the data and
            // calls the listener.
            TodayWeatherResponseInfo weatherResponseInfo = (TodayWeatherResponseInfo) service.parser.fromJson(TodayWeatherResponseInfo.class, jsonString);
            service.mainHandler.post(new TodayWeatherSaveTask(this, weatherResponseInfo, this.context, callback));
            return;
        }

        // handle failure
        WeatherService.LOGGER.error("response failure ==> code: " + response.code(), null);
        // The error body is read only to log its code and "msg" field. An unparsable body leaves
        // msg null, while a missing field logs as empty.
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

        // Posted for every non-success status, with or without a body.
        service.mainHandler.post(new ActionTask(callback, 4));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        WeatherService.LOGGER.error("requestCombinedWeather error: " + e.getMessage(), null);
        service.mainHandler.post(new CallbackErrorTask(3, callback, e));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A body read failure becomes an onFailure call, so it is reported through
        // CallbackErrorTask like a network error. The finally block closes the response even then.
        try {
            handleResponse(response);
        } catch (IOException e) {
            onFailure(call, e);
        } finally {
            Preconditions2.closeQuietly(response);
        }
    }
}
