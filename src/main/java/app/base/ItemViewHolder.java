/*
 * Product row: shows one ordered item's price, name, description and quantity, and loads its image
 * with Glide. Price and quantity go through string resources as text. The item must be a
 * DetailProductItem with a non-null OrderItem; any other item leaves the row as it was.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import life.roehl.home.R;
import life.roehl.home.api.data.order.OrderItem;

import app.list.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import kotlin.math.MathKt;

public final class ItemViewHolder extends BaseViewHolder<BaseModel> {
    @Override
    public void bind(@NotNull final BaseModel item) {
        // Other item types skip every step below.
        DetailProductItem detail = item instanceof DetailProductItem
                ? (DetailProductItem) item : null;
        if (detail != null) {
            final OrderItem orderItem = detail.detail;
            // The field is marked NotNull, but the null case is still checked, and it skips the
            // whole fill.
            if (orderItem != null) {
                View view = this.itemView;

                // Rounding follows roundToInt, so a price of 19.5 is shown as "20" and 19.4 as
                // "19".
                TextView textView = (TextView) view.findViewById(R.id.text_item_price);
                // The price is rounded through roundToInt and turned into a string before
                // it fills price_rmb, so the template receives text rather than a number.
                textView.setText(this.itemView
                        .getContext()
                        .getString(
                                R.string.price_rmb,
                                String.valueOf(MathKt.roundToInt(orderItem.getPrice()))));
                ((TextView) view.findViewById(R.id.text_item_name)).setText(orderItem.getName());
                ((TextView) view
                        .findViewById(R.id.text_item_description))
                        .setText(orderItem.getDescription());

                // The quantity is turned into a String before formatting, so the quantity template
                // gets it as text.
                TextView textView2 = (TextView) view.findViewById(R.id.text_quantity);
                textView2.setText(view.getContext().getString(
                        R.string.quantity,
                        String.valueOf(orderItem.getQty())));

                // Glide shows the placeholder at once and swaps in the image when the load
                // finishes. Starting a new load into the same ImageView replaces the earlier
                // request, so a recycled row does not end up with an old product's image.
                Glide.with(view.getContext())
                        .load(orderItem.getImgUrl())
                        .placeholder(R.drawable.order_item_placeholder)
                        .into((ImageView) view.findViewById(R.id.img_product));
            }
        }

    }

    public ItemViewHolder(@NotNull final ViewGroup parent) {
        super(parent, R.layout.item_order_detail_item);
    }
}
