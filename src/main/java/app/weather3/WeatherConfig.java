/*
 * Holds one shared LogTag created with the name "weather_config".
 */
package app.weather3;

import app.core3.LogTag;

public final class WeatherConfig {
    public static final LogTag log = new LogTag("weather_config");
}
