/*
 * Supplier that returns the DefaultRenderersFactory given at construction, the same instance on
 * every get() call.
 */
package nc;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

public final class d0_2 implements Supplier {
    public final RenderersFactory a;

    public d0_2(DefaultRenderersFactory value) {
        a = value;
    }

    @Override
    public final Object get() {
        return a;
    }
}
