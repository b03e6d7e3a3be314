/*
 * Immutable polling settings made of a limit, a step and an enabled flag, created only through the
 * nested Builder, whose build copies its current values. Two configs are equal when all three
 * values match, and hashCode uses the same three values, so equal configs hash alike.
 */
package config;

import java.util.Objects;

public class PollingConfig
{

    /**
     * Built from the builder defaults: limit 10, step 1, disabled.
     */
    public static final PollingConfig DEFAULT = new Builder().build();
    private final int limit;
    private final int step;
    private final boolean enabled;

    private PollingConfig(final int limit, final int step, final boolean enabled)
    {
        this.limit = limit;
        this.step = step;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(!(o instanceof PollingConfig))
        {
            return false;
        }

        final PollingConfig other = (PollingConfig)o;

        return limit == other.limit && step == other.step && enabled == other.enabled;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(limit, step, enabled);
    }

    public static class Builder
    {

        private int limit = 10;
        private int step = 1;
        private boolean enabled = false;

        public PollingConfig build()
        {
            return new PollingConfig(limit, step, enabled);
        }
    }
}
