/*
 * Binds a status row. The order number is formatted into pair_register_label_contract_number and
 * shown in text_no, and the status is resolved to text for text_status.
 */
package order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;

import life.roehl.home.R;

public final class StatusViewHolder extends BaseViewHolder<Named> {
    public StatusViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_order_status);
    }

    @Override // app.list.BaseViewHolder
    public void bind(Named named) {
        StatusItem statusItem = null;
        if (named instanceof StatusItem) {
            statusItem = (StatusItem) named;
        }
        if (statusItem != null) {
            View view = this.itemView;
            // The order number fills the format argument of the resource string.
            String statusNo = view.getContext().getString(R.string.pair_register_label_contract_number, statusItem.orderNo);
            ((TextView) view.findViewById(R.id.text_no)).setText(statusNo);
            // status goes straight to getString as a resource id; a value that names no string
            // throws Resources.NotFoundException.
            String statusValue = view.getContext().getString(statusItem.status);
            ((TextView) view.findViewById(R.id.text_status)).setText(statusValue);
        }
    }
}
