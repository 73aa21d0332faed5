package app.media3;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

public final class ValueProvider implements Supplier {
  public final RenderersFactory target;

  /**
   * The constructor takes a DefaultRenderersFactory, but the field is typed RenderersFactory.
   */
  public ValueProvider(DefaultRenderersFactory target) {
    this.target = target;
  }

  @Override
  public final Object get() {
    // Every call returns the same instance that was given at construction.
    return target;
  }
}
