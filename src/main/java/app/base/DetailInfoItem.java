/*
 * Holds the order number for the info row, with value equality on orderNo alone, so two instances
 * carrying the same number compare equal.
 */
package app.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailInfoItem extends BaseModel {
    @NotNull
    public final String orderNo;

    public DetailInfoItem(@NotNull final String orderNo) {
        super();
        this.orderNo = orderNo;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof app.base.DetailInfoItem)) {
            return false;
        } else {
            final app.base.DetailInfoItem item = (app.base.DetailInfoItem) other;
            // Intrinsics.areEqual accepts nulls on either side, so this comparison does not throw
            // even though the field is only marked NotNull.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, item.orderNo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps equal items at equal
        // hashes.
        return this.orderNo.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "DetailInfoItem(orderNo=" + this.orderNo + ')';
    }
}
