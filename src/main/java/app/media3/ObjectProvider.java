package app.media3;

import com.google.common.base.Supplier;

public final class ObjectProvider implements Supplier {
  public final PlaybackControl target;

  /**
   * The load control given at construction; get() hands the same one out.
   */
  public ObjectProvider(PlaybackControl target) {
    this.target = target;
  }

  @Override
  public final Object get() {
    // Every call returns the same instance.
    return target;
  }
}
