/*
 * Wraps an OrderStatus as the status row, which is view type 0 and the only row whose holder gets
 * the action listener. Equality and hash depend on the status alone.
 */
package app.base;

import life.roehl.home.api.data.order.OrderStatus;

import org.jetbrains.annotations.NotNull;

public final class DetailStatusItem extends BaseModel {

    @NotNull
    public final OrderStatus status;

    public DetailStatusItem(@NotNull final OrderStatus status) {
        super();
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DetailStatusItem)) {
            return false;
        } else {
            DetailStatusItem statusItem = (DetailStatusItem) o;
            // The status is compared with != (by identity), not equals, unlike the other detail
            // items.
            if (this.status != statusItem.status) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.status.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "DetailStatusItem(status=" + this.status + ')';
    }
}
