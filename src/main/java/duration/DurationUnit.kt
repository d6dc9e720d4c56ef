/*
 * Abstract unit built from a TimeUnit; its nested DurationValue class extends DurationBase.
 */
package duration

import java.util.concurrent.TimeUnit

internal abstract class DurationUnit(
    timeUnit: TimeUnit
) {
    internal class DurationValue(value: Long, unit: DurationUnit, accumulatedOffset: Long) :
        DurationBase()
}
