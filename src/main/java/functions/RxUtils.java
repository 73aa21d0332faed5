package functions;

/** Functions under the name the app-lock presenters use. */
public final class RxUtils extends Functions {
    private RxUtils() {
    }
}
