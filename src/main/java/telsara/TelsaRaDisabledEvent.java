package telsara;

/**
 * Posted when the notification cleaner is switched off.
 */
public final class TelsaRaDisabledEvent {
}
