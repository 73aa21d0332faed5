// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
