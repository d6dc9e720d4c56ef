/*
 * Wraps one OrderItem as a product row, which is view type 1 in DetailAdapter. Equality and hash
 * defer to the OrderItem, so two rows built from equal items compare equal.
 */
package app.base;

import life.roehl.home.api.data.order.OrderItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailProductItem extends BaseModel {
    @NotNull
    public final OrderItem detail;

    public DetailProductItem(@NotNull final OrderItem orderItem) {
        super();
        this.detail = orderItem;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof app.base.DetailProductItem)) {
            return false;
        } else {
            app.base.DetailProductItem item = (app.base.DetailProductItem) other;
            // areEqual tolerates null and otherwise calls OrderItem.equals.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.detail, item.detail)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.detail.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "DetailProductItem(detail=" + this.detail + ')';
    }
}
