/*
 * Shipping row: the name and phone are joined through the two_fields_divider template into one
 * line, and the address goes into its own text view. An item of any other type leaves the row
 * unchanged.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import life.roehl.home.R;

import app.list.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public final class ShippingViewHolder extends BaseViewHolder<BaseModel> {
    @Override
    public void bind(@NotNull final BaseModel item) {

        // A failed type check gives null, so the fill below is skipped.
        DetailShippingItem detail = item instanceof DetailShippingItem
                ? (DetailShippingItem) item : null;

        if (detail != null) {
            final View view = this.itemView;

            ((TextView) view
                    .findViewById(R.id.text_receiver))
                    .setText(view
                            .getContext()
                            .getString(R.string.two_fields_divider, detail.userName, detail.phone));

            ((TextView) view
                    .findViewById(R.id.text_address))
                    .setText(detail.address);
        }
    }

    public ShippingViewHolder(@NotNull final ViewGroup parent) {
        super(parent, R.layout.item_order_detail_shipping);
    }
}
