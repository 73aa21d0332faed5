package telsara;

/**
 * Posted when the notification cleaner is switched on.
 */
public final class TelsaRaEnabledEvent {
}
