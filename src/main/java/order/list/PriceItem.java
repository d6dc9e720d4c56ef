/*
 * Price row of the order list: a value type with an id and a price string. Equality, hashing and
 * toString all use both fields.
 */
package order.list;

import kotlin.jvm.internal.Intrinsics;

public final class PriceItem extends Named {
    public final String id;
    public final String price;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PriceItem)) {
            return false;
        }
        PriceItem priceItem = (PriceItem) other;
        if (!Intrinsics.areEqual(this.id, priceItem.id)) {
            return false;
        }
        return Intrinsics.areEqual(this.price, priceItem.price);
    }

    /**
     * hashCode calls methods on id and price, so both must be non-null, while equals accepts nulls
     * through Intrinsics.areEqual. The hash is id.hashCode()*31 + price.hashCode().
     */
    @Override
    public int hashCode() {
        return (this.id.hashCode() * 31) + this.price.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PriceItem(id=").append(this.id).append(", price=");
        builder.append(this.price);
        builder.append(')');
        return builder.toString();
    }

    public PriceItem(String id, String price) {
        super(id);
        this.id = id;
        this.price = price;
    }

    /**
     * Returns the id, the same value passed to Named's constructor.
     */
    @Override // order.list.Named
    public String getName() {
        return this.id;
    }
}
