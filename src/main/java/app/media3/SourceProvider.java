package app.media3;

import android.content.Context;

import app.inject.Provider;
import app.player.ContextPlayerComponent;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;

public final class SourceProvider implements Provider {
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
    // Kind 0 builds a new ContextPlayerComponent on every call. Any other kind delegates to the
    // given ExoPlayerImplInternal.
    switch (kind) {
      case 0: {
        Context context = (Context) source;
        return new ContextPlayerComponent(context);
      }

      default:
        return ExoPlayerImplInternal.c((ExoPlayerImplInternal) source);
    }
  }
}
