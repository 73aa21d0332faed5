package common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * App-wide network setup: one HTTP client shared by the screens that fetch small things (search
 * suggestions), so they reuse its connection pool.
 */
public final class AppConfig {
    private static volatile OkHttpClient httpClient;

    private AppConfig() {
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (AppConfig.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .readTimeout(10L, TimeUnit.SECONDS)
                            .writeTimeout(10L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }
}
