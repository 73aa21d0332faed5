package battery;

import app.crypto.FloatIntFloatValue;

import java.util.function.Function;

/**
 * Passes a sample's endValue and the fixed index to CastImageController.scaleValue.
 */
public final class RangeIndexMapper implements Function {

    public final int index;

    public RangeIndexMapper(int index) {
        this.index = index;
    }

    @Override
    public Object apply(Object obj) {
        return CastImageController.scaleValue(((FloatIntFloatValue) obj).endValue, this.index);
    }

}
