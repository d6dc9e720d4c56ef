/*
 * Order-status row: shows the status text and shows the action button only while the status is
 * transiting. The constructor attaches one click listener that is given this holder, and bind
 * records the latest status in currentStatus. That way, whatever the click handler reads from the
 * holder reflects the most recent bind.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import click.BackClickListener;

import life.roehl.home.R;
import life.roehl.home.api.data.order.OrderStatus;

import app.list.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public final class StatusViewHolder extends BaseViewHolder<BaseModel> {
    @NotNull
    public final DetailActionListener listener;
    /**
     * Stays null until a DetailStatusItem has been bound.
     */
    public OrderStatus currentStatus;
    public StatusViewHolder(@NotNull final ViewGroup parent,
                            @NotNull final DetailActionListener listener) {
        super(parent, R.layout.item_order_detail_status);
        this.listener = listener;
        View viewButton = this.itemView.findViewById(R.id.text_action_button);

        // The listener receives the holder itself rather than a fixed status, so the same listener
        // serves every bind of a recycled holder.
        viewButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void bind(@NotNull final BaseModel item) {

        DetailStatusItem status = item instanceof DetailStatusItem
                ? (DetailStatusItem) item
                : null;

        if (status != null) {
            View view = this.itemView;

            ((TextView) view
                    .findViewById(R.id.text_status))
                    .setText(view.getContext()
                            .getString(status.status.getStatusText())
                    );

            // The button is GONE, not invisible, for any status that is not transiting.
            view.findViewById(R.id.text_action_button).setVisibility(
                    status.status.isTransiting() ? View.VISIBLE : View.GONE
            );

            // Recorded after the views are updated, so it always matches the status shown.
            this.currentStatus = status.status;
        }
    }
}
