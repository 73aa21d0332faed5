package components;

/**
 * App-wide injector; InjectedActivity creates the one instance before its first onCreate.
 */
public final class Injector {
    public static volatile Injector instance;
}
