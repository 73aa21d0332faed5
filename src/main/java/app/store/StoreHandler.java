package app.store;

/**
 * A handler kept in LocalStore's map under its feature's key.
 */
public interface StoreHandler {
}
