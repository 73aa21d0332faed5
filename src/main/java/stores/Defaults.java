package stores;

/** Read by LazySingletons between its registrations; the value itself is not used. */
public final class Defaults {
    public static int value = 0;

    private Defaults() {
    }
}
