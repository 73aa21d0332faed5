package app.media3;

import app.inject.Provider;
import app.player.ContextPlayerComponent;
import app.player.PlayerComponent;

public final class ValueProvider implements Provider {
  public final PlayerComponent target;

  /**
   * The constructor takes a ContextPlayerComponent, but the field is typed PlayerComponent.
   */
  public ValueProvider(ContextPlayerComponent target) {
    this.target = target;
  }

  @Override
  public final Object get() {
    // Every call returns the same instance that was given at construction.
    return target;
  }
}
