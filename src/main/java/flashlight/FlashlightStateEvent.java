package flashlight;

/**
 * Posted when the torch is switched; on tells whether it is lit now.
 */
public final class FlashlightStateEvent {
    public boolean on;
}
