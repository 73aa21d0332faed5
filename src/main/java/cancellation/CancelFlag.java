package cancellation;

/** Set by another thread to tell a waiting step that its work was called off. */
public final class CancelFlag {
    public volatile boolean cancelled;
}
