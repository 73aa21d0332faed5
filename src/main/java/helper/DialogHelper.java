package helper;

/**
 * The video compress screen's dialog helper. The screen holds one, but none of its lines calls
 * it, so it has no members.
 */
public final class DialogHelper {
}
