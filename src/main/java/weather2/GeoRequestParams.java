/*
 * Immutable longitude/latitude pair, kept as strings, that WeatherService appends to the request
 * URL as "lon" and "lat".
 */
package weather2;

public final class GeoRequestParams {
    public final String longitude;
    public final String latitude;

    public GeoRequestParams(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public final String toString() {
        return "GeoRequestParamInfo{longitude='" + longitude + "'" +
                ", latitude='" + latitude + "'" +
                "}";
    }
}
