// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package remoteconfig;

public class RolloutsStateException extends Exception {
    public RolloutsStateException(String message) {
        super(message);
    }
}
