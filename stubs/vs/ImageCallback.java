// Stand-in for the Vungle SDK's image callback type (renamed package vs): its loader never calls it.
package vs;

public interface ImageCallback {
}
