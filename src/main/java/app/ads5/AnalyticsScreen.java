package app.ads5;

/**
 * Marks an activity as a screen of its own in analytics: the screens that implement it are the
 * feature pages whose visits are worth telling apart.
 */
public interface AnalyticsScreen {
}
