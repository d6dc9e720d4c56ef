/*
 * Creates time marks from the shared MonotonicTimeSource: markNow reads System.nanoTime() once and
 * wraps that reading with the source in a DurationValue.
 */
package duration;

import java.util.Objects;

public final class TimeMarkFactory {

    public static final TimeMarkFactory DEFAULT = new TimeMarkFactory();
    public final MonotonicTimeSource source = MonotonicTimeSource.INSTANCE;

    public TimeMark markNow() {
        MonotonicTimeSource monotonicTimeSource = this.source;
        Objects.requireNonNull(monotonicTimeSource);
        long jNanoTime = System.nanoTime();
        Duration.Companion companion = Duration.Companion;
        Duration.Companion companion2 = Duration.Companion;
        // Each mark pairs the raw nanoTime reading with this source and passes 0L as the third
        // value.
        return new DurationUnit.DurationValue(jNanoTime, monotonicTimeSource, 0L);
    }

    @Override
    public String toString() {
        Objects.requireNonNull(MonotonicTimeSource.INSTANCE);
        return "TimeSource(System.nanoTime())";
    }
}
