/*
 * Order-number row: bind writes the number into text_no, and the copy button copies whatever
 * text_no currently shows. The constructor sets up that listener once, so recycled holders keep
 * it.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import life.roehl.home.R;

import app.list.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public final class InfoViewHolder extends BaseViewHolder<BaseModel> {
    @Override
    public void bind(@NotNull final BaseModel item) {
        // An item of another type leaves the row as it was, including text from an earlier bind.
        DetailInfoItem detail = item instanceof DetailInfoItem
                ? (DetailInfoItem) item : null;

        if (detail != null) {
            TextView textView = (TextView) this.itemView.findViewById(R.id.text_no);
            textView.setText(detail.orderNo);
        }
    }

    public InfoViewHolder(@NotNull final ViewGroup parent) {
        super(parent, R.layout.item_order_detail_info);
        View view = this.itemView;
        view
                .findViewById(R.id.text_copy_button)
                .setOnClickListener(new DetailClickListener(view, 0));
    }
}
