package states;

/**
 * Where a configured connection stands; a new config has none.
 */
public enum ConnectionState {
    DISCONNECTED, CONNECTED
}
