/*
 * Status row of the order list: an id, an order number, and a status int. StatusViewHolder passes
 * the status to getString, so it must hold a string resource id.
 */
package order.list;

import kotlin.jvm.internal.Intrinsics;

public final class StatusItem extends Named {
    public final String id;
    public final String orderNo;
    public final int status;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusItem)) {
            return false;
        }
        StatusItem statusItem = (StatusItem) other;
        if (!Intrinsics.areEqual(this.id, statusItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderNo, statusItem.orderNo)) {
            return false;
        }
        // status is a primitive, so it is compared with == instead of Intrinsics.areEqual.
        return this.status == statusItem.status;
    }

    /**
     * Hash = (id.hashCode()*31 + orderNo.hashCode())*31 + status; id and orderNo must be non-null
     * for this call.
     */
    @Override
    public int hashCode() {
        return (((this.id.hashCode() * 31) + this.orderNo.hashCode()) * 31) + this.status;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StatusItem(id=").append(this.id).append(", orderNo=").append(this.orderNo);
        builder.append(", status=").append(this.status);
        builder.append(')');
        return builder.toString();
    }

    public StatusItem(String id, String orderNo, int status) {
        super(id);
        this.id = id;
        this.orderNo = orderNo;
        this.status = status;
    }

    @Override // order.list.Named
    public String getName() {
        return this.id;
    }
}
