package app.media3;

import app.inject.Provider;

public final class ObjectProvider implements Provider {
  public final PlaybackComponent target;

  /**
   * The constructor takes a PlaybackControl, but the field is typed PlaybackComponent.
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
