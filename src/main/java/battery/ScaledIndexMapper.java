package battery;

import app.crypto.FloatIntFloatValue;

import java.util.function.Function;

/**
 * A sample's temperature (endValue, in tenths of a degree) in the unit given by index (2 is
 * Fahrenheit), through BatteryStatus.convertTemperature.
 */
public final class ScaledIndexMapper implements Function {

    public final int index;

    public ScaledIndexMapper(int index) {
        this.index = index;
    }

    @Override
    public Object apply(Object obj) {
        return BatteryStatus.convertTemperature(((FloatIntFloatValue) obj).endValue / 10f, this.index);
    }

}
