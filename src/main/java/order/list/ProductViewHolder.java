/*
 * Binds a product row. The price is formatted by AppUtils.formatPrice, the name and description
 * are set as text, and Glide loads the product image into img_product.
 */
package order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.BaseViewHolder;

import com.bumptech.glide.Glide;

import life.roehl.home.R;
import life.roehl.home.api.data.order.OrderItem;
import life.roehl.home.util.AppUtils;

public final class ProductViewHolder extends BaseViewHolder<Named> {
    public ProductViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_order_list_item);
    }

    @Override // app.list.BaseViewHolder
    public void bind(Named named) {
        ProductItem productItem = null;
        if (named instanceof ProductItem) {
            productItem = (ProductItem) named;
        }
        if (productItem != null) {
            OrderItem product = productItem.item;
            // A ProductItem with no OrderItem returns before touching any view, so the previous
            // contents stay in place.
            if (product == null) {
                return;
            }
            View view = this.itemView;
            ((TextView) view.findViewById(R.id.text_item_price)).setText(AppUtils.formatPrice(view.getContext(), Float.valueOf(product.getPrice())));
            ((TextView) view.findViewById(R.id.text_item_name)).setText(product.getName());
            ((TextView) view.findViewById(R.id.text_item_description)).setText(product.getDescription());
            // Glide.with on the view's context ties the image request to that context's lifecycle.
            Glide.with(view.getContext()).load(product.getImgUrl()).into((ImageView) view.findViewById(R.id.img_product));
        }
    }
}
