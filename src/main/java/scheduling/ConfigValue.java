/*
 * Holds a delta, a maximum allowed delay and a set of flags in final fields, and compares by those
 * three values. Equality is checked against any ConfigBase.ValueBase through its getters, so this
 * object can equal another implementation that reports the same values.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue extends ConfigBase.ValueBase
{
    public final long delta;
    public final Set<ConfigBase.FlagBase> flags;
    public final long maxAllowedDelay;

    public ConfigValue(long j, long j2, Set set) {
        this.delta = j;
        this.maxAllowedDelay = j2;
        this.flags = set;
    }

    @Override
    public final long getDelta() {
        return this.delta;
    }

    @Override
    public final Set<ConfigBase.FlagBase> getFlags() {
        return this.flags;
    }

    @Override
    public final long getMaxAllowedDelay() {
        return this.maxAllowedDelay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigBase.ValueBase) {
            ConfigBase.ValueBase cVar = (ConfigBase.ValueBase)obj;
            // The flag sets are compared with Set.equals, so element order never matters and only
            // membership counts.
            if (this.delta == cVar.getDelta() && this.maxAllowedDelay == cVar.getMaxAllowedDelay() && this.flags.equals(cVar.getFlags())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by xor-ing its high and low 32 bits, and then mixed with
        // the 1000003 multiplier.
        return (((((((int) (delta ^ (delta >>> 32L))) ^ 1000003) * 1000003) ^ ((int) (maxAllowedDelay >>> 32L) ^ ((int) maxAllowedDelay))) * 1000003) ^ this.flags.hashCode());
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
