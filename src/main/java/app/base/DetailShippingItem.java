/*
 * Holds the receiver name, phone and address for the shipping row, which is view type 3. Two items
 * are equal only when all three strings match, and the hash mixes the same three fields.
 */
package app.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailShippingItem extends BaseModel {

    @NotNull
    public final String address;
    @NotNull
    public final String phone;
    @NotNull
    public final String userName;

    /**
     * The arguments come in the order userName, phone, address, not the order the fields are
     * declared in, so call sites must follow this signature.
     */
    public DetailShippingItem(@NotNull final String userName,
                              @NotNull final String phone,
                              @NotNull final String address) {
        super();
        this.userName = userName;
        this.phone = phone;
        this.address = address;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DetailShippingItem)) {
            return false;
        } else {
            DetailShippingItem shippingItem = (DetailShippingItem) other;
            // Fields are compared in order and the first mismatch returns false at once.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.userName, shippingItem.userName)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.phone, shippingItem.phone)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.address, shippingItem.address);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as (h(userName)*31 + h(phone))*31 + h(address); for example, hashes
        // 1, 2 and 3 give (31+2)*31+3 = 1026.
        int result = this.userName.hashCode();
        result = 31 * result + this.phone.hashCode();
        return result * 31 + this.address.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field, the phone and address included, into the string.
        return "DetailShippingItem(userName=" + this.userName + ", phone=" + this.phone
                + ", address=" + this.address + ')';
    }
}
