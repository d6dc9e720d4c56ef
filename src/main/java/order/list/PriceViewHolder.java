/*
 * Binds a price row: formats the item's price into the price_rmb string and writes the result to
 * text_order_price.
 */
package order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;

import life.roehl.home.R;

public final class PriceViewHolder extends BaseViewHolder<Named> {
    public PriceViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_order_list_price);
    }

    @Override // app.list.BaseViewHolder
    public void bind(Named named) {
        PriceItem priceItem = null;
        if (named instanceof PriceItem) {
            priceItem = (PriceItem) named;
        }
        // A row of any other class is skipped, so a recycled view keeps whatever text it last had.
        if (priceItem != null) {
            View view = this.itemView;
            String price = view.getContext().getString(R.string.price_rmb, priceItem.price);
            ((TextView) view.findViewById(R.id.text_order_price)).setText(price);
        }
    }
}
