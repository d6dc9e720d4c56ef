/*
 * Product row of the order list: an id plus the OrderItem to display. It is a value type whose
 * equality and hash use both fields.
 */
package order.list;

import life.roehl.home.api.data.order.OrderItem;

import kotlin.jvm.internal.Intrinsics;

public final class ProductItem extends Named {
    public final String id;
    public final OrderItem item;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductItem)) {
            return false;
        }
        ProductItem productItem = (ProductItem) other;
        if (!Intrinsics.areEqual(this.id, productItem.id)) {
            return false;
        }
        // The OrderItem is compared through its own equals, so two rows match only if their items
        // do.
        return Intrinsics.areEqual(this.item, productItem.item);
    }

    /**
     * The hash is id.hashCode()*31 + item.hashCode(); both fields must be non-null here, although
     * equals tolerates nulls.
     */
    @Override
    public int hashCode() {
        return (this.id.hashCode() * 31) + this.item.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ProductItem(id=").append(this.id).append(", detail=");
        builder.append(this.item);
        builder.append(')');
        return builder.toString();
    }

    public ProductItem(String id, OrderItem item) {
        super(id);
        this.id = id;
        this.item = item;
    }

    @Override // order.list.Named
    public String getName() {
        return this.id;
    }
}
