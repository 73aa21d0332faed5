package telsara;

/**
 * Posted when one junk notification has been cleaned.
 */
public final class TelsaRaCompleteEvent {
}
