package params;

/**
 * Parameters of one weather request. geoParams is a weather2.GeoRequestParams or null (the
 * server then places the user by region); type is the request kind the callers pass.
 */
public final class PaddingModifier {
    public final Object geoParams;
    public final int type;

    public PaddingModifier(Object geoParams, int type) {
        this.geoParams = geoParams;
        this.type = type;
    }
}
