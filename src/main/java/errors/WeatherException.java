package errors;

/**
 * A weather request that gave no data: offline, empty cache, a bad answer from the server.
 */
public class WeatherException extends Exception {

    public WeatherException(String message) {
        super(message);
    }
}
