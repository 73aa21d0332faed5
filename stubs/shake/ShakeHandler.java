// Stand-in for the Facebook SDK's codeless shake listener: what a ShakeDetector listener does on a shake.
package shake;

public interface ShakeHandler {
    void onShake();
}
