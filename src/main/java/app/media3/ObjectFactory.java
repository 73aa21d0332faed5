/*
 * A Supplier that builds a new default load control on every get and never shares one.
 */
package app.media3;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.common.base.Supplier;

public final class ObjectFactory implements Supplier {
    @Override
    public Object get() {
        return new DefaultLoadControl();
    }
}
