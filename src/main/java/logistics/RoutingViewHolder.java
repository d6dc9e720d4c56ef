/*
 * Binds one routing step row by filling in its message and its update time. When the message is
 * null or empty, the localized default route string is shown instead.
 */
package logistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import life.roehl.home.R;
import life.roehl.home.api.data.shipping.RoutingItem;

public final class RoutingViewHolder extends BaseViewHolder<RoutingItem> {
    /**
     * The layout id comes from the caller; ShippingAdapter passes either item_routing or
     * item_routing_last.
     */
    public RoutingViewHolder(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    @Override
    public void bind(RoutingItem routingItem) {
        View view = this.itemView;
        TextView textView = (TextView) view.findViewById(R.id.text_shipping_message);
        String message = routingItem.getMessage();
        // The check covers both null and zero length, so a blank message from the server still
        // gets readable text.
        textView.setText((message == null || message.length() == 0) ? view.getContext().getString(R.string.logistics_default_route) : routingItem.getMessage());
        ((TextView) view.findViewById(R.id.text_shipping_timestamp)).setText(new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.US).format(routingItem.getUpdateAt()));
    }
}
