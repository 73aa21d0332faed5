/*
 * Supplies either a new renderers factory built from a Context or a value taken from a player
 * internal, depending on the kind.
 */
package app.media3;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.common.base.Supplier;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;

public final class SourceProvider implements Supplier {
  public final int kind;
  public final Object source;

  public SourceProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    Object source = this.source;
    // Kind 0 builds a new DefaultRenderersFactory on every call. Any other kind delegates to the
    // given ExoPlayerImplInternal.
    switch (kind) {
      case 0: {
        // When the kind is 0, the source must be a Context.
        Context context = (Context) source;
        return new DefaultRenderersFactory(context);
      }

      default:
        // For any non-zero kind, the source must be an ExoPlayerImplInternal.
        return ExoPlayerImplInternal.c((ExoPlayerImplInternal) source);
    }
  }
}
