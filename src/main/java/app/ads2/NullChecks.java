package app.ads2;

/**
 * Null check for values returned from {@code @Provides} methods.
 */
public class NullChecks {

  public static void checkProvidesNonNull(Object instance) {
    if (instance == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}
