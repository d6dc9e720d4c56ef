/*
 * Single shared nanosecond DurationUnit that reads System.nanoTime(), as its toString states.
 */
package duration;

import java.util.concurrent.TimeUnit;

public final class MonotonicTimeSource extends DurationUnit {

    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    public MonotonicTimeSource() {
        super(TimeUnit.NANOSECONDS);
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
