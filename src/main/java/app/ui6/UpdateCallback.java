package app.ui6;

/** What an in-app update request reports back to; MarketFallbackCallback is the one kind, which opens the market. */
public interface UpdateCallback {
}
