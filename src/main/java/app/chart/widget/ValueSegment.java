/*
 * Immutable pairing of a float range with a colour int, with value equality over both fields. Two
 * segments are equal only if their ranges are equal and their colours match. hashCode combines the
 * same two fields, so equal segments hash alike.
 */
package app.chart.widget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.ClosedRange;

public final class ValueSegment {

    @NotNull
    public final ClosedRange<Float> range;
    public final int color;

    public ValueSegment(@NotNull ClosedRange<Float> closedRange, int i) {
        this.range = closedRange;
        this.color = i;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueSegment)) {
            return false;
        }
        ValueSegment valueSegment = (ValueSegment) obj;
        // Ranges are compared with equals, so two separate range objects with the same bounds
        // count as equal.
        return Intrinsics.areEqual(this.range, valueSegment.range) && this.color == valueSegment.color;
    }

    public int hashCode() {
        return (this.range.hashCode() * 31) + this.color;
    }

    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ValueSegment(range=");
        sb.append(this.range);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(')');
        return sb.toString();
    }
}
