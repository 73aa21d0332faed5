package telsara;

/**
 * Posted when all junk notifications have been cleaned.
 */
public final class TelsaRaAllCompleteEvent {
}
