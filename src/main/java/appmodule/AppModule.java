package appmodule;

/**
 * Base of the app's module declarations; a module adds its parts by subclassing.
 */
public abstract class AppModule {
}
