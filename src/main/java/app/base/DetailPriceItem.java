/*
 * Wraps an Order as the price-summary row. DetailAdapter has no test for this class, so the item
 * reaches PriceViewHolder through its fallback code 2. Equality and hash defer to the Order's own.
 */
package app.base;

import life.roehl.home.api.data.order.Order;

import org.jetbrains.annotations.NotNull;

public final class DetailPriceItem extends BaseModel {

    @NotNull
    public final Order order;

    public DetailPriceItem(@NotNull final Order order) {
        super();
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DetailPriceItem)) {
            return false;
        } else {
            DetailPriceItem priceItem = (DetailPriceItem) o;
            // Order equality decides whether two price rows match.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.order, priceItem.order)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.order.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "DetailPriceItem(order=" + this.order + ')';
    }
}
