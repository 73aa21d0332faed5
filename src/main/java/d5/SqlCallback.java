package d5;

/**
 * The callback type that app.dispatch3.SqlCallbackHolder implements. The dispatch3 runnables'
 * case 0 only casts to the holder and nothing calls through it, so it declares nothing.
 */
public interface SqlCallback {
}
