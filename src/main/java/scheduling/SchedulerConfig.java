/*
 * Pairs a clock with a map from priority to config values. Both are rejected as null when the
 * object is built, so the getters never return null. Equality is checked against any ConfigBase
 * through its getters, so it depends on the clock's equals and the map's equals.
 */
package scheduling;

import java.util.Map;

import priority.Priority;
import time.Clock;

public final class SchedulerConfig extends ConfigBase
{
    public final Clock clock;
    public final Map<Priority, ConfigBase.ValueBase> values;

    public SchedulerConfig(Clock clock, Map<Priority, ConfigBase.ValueBase> map) {
        // Nulls fail at construction, with messages that name the field, instead of failing later
        // inside equals or hashCode.
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (map == null) {
            throw new NullPointerException("Null values");
        }
        this.values = map;
    }

    @Override
    public final Clock getClock() {
        return this.clock;
    }

    @Override
    public final Map<Priority, ConfigBase.ValueBase> getValues() {
        return this.values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigBase) {
            ConfigBase other = (ConfigBase)obj;
            if (this.clock.equals(other.getClock()) && this.values.equals(other.getValues())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the clock hash and the map hash with the 1000003 multiplier, so two configs that
        // are equal under the map's and clock's equals get the same hash.
        return ((this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode());
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
