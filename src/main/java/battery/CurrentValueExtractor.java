/*
 * A stream mapper that returns a FloatIntFloatValue's startValue. BatteryHistory uses it for the
 * slow window.
 */
package battery;

import app.crypto.FloatIntFloatValue;

import java.util.function.Function;

public final class CurrentValueExtractor implements Function {

    @Override
    public Object apply(Object obj) {
        return ((FloatIntFloatValue) obj).startValue;
    }

}
