/*
 * Binds the shipping header row with the tracking id, a copy button and the carrier name. The copy
 * button's listener is attached once when the holder is created, and each bind only changes text
 * and visibility.
 */
package logistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DetailClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.list.BaseViewHolder;

import life.roehl.home.R;
import life.roehl.home.api.data.shipping.OtherInfo;
import life.roehl.home.api.data.shipping.ShippingInfo;

public final class ShippingInfoViewHolder extends BaseViewHolder<ShippingInfo> {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public ShippingInfoViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_shipping_info);
        View view = this.itemView;
        // The listener is given the whole item view and action 1, and it stays attached across
        // rebinds.
        view.findViewById(R.id.text_copy_button).setOnClickListener(new DetailClickListener(view, 1));
    }

    @Override
    public void bind(ShippingInfo shippingInfo) {
        // Null info leaves the row's earlier content in place.
        if (shippingInfo == null) {
            return;
        }
        View view = this.itemView;
        TextView textView = (TextView) view.findViewById(R.id.text_copy_button);
        TextView textView2 = (TextView) view.findViewById(R.id.text_shipping_id);
        OtherInfo otherInfo = shippingInfo.getOtherInfo();
        CharSequence charSequence = null;
        if (otherInfo != null) {
            charSequence = otherInfo.getShippingId();
        }
        // A missing or empty shipping id hides the copy button (8 is View.GONE) and shows a hyphen
        // in place of the id.
        if (charSequence == null || charSequence.length() == 0) {
            textView.setVisibility(8);
            textView2.setText(view.getContext().getString(R.string.hyphen));
        } else {
            // 0 is View.VISIBLE, so a recycled row hidden for an earlier shipment is shown again.
            textView.setVisibility(0);
            textView2.setText(charSequence);
        }
        ((TextView) view.findViewById(R.id.text_shipping_company)).setText(Intrinsics.areEqual(shippingInfo.getLogisticCompany(), "sf") ? view.getContext().getString(R.string.logistics_company_sf) : shippingInfo.getLogisticCompany());
    }
}
