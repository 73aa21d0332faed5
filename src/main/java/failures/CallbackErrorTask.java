package failures;

import errors.WeatherException;

import weather.TodayWeatherListener;

/**
 * Hands a request's I/O failure to its listener on the main thread. type 3: the today-weather
 * request, whose listener is a TodayWeatherListener.
 */
public final class CallbackErrorTask implements Runnable {
    public final int type;
    public final Object target;
    public final Exception error;

    public CallbackErrorTask(int type, Object target, Exception error) {
        this.type = type;
        this.target = target;
        this.error = error;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                ((TodayWeatherListener) target).onFailed(new WeatherException(error.getMessage()));
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
