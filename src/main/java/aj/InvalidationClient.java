package aj;

/**
 * Room's multi-instance invalidation client, of which the app keeps only the callback proxy
 * (app.dispatch3.MultiInstanceInvalidationProxy). The dispatch3 runnables' case 0 only casts to
 * it; nothing in the app makes one, so it has no members.
 */
public final class InvalidationClient {
}
