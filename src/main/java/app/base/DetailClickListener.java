/*
 * Handles clicks on the detail rows, with the action code chosen at construction. Codes 0 and 1
 * copy the order-number or shipping-id text to the clipboard, codes 2 and 3 open fixed dialog
 * layouts, and any other code hides the view. The clicked view `it` supplies only the context for
 * the copies; the stored `view` is the root searched for the text fields.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dialog.CloseableDialog;

import life.roehl.home.R;
import life.roehl.home.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class DetailClickListener implements View.OnClickListener {
    public final int action;

    @NotNull
    public final View view;

    public DetailClickListener(@NotNull final View view, final int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(@NotNull final View it) {
        switch (this.action) {
            case 0:
                // The text is read when the click happens, so it copies whatever the last bind
                // wrote into text_no.
                AppUtils.copyToClipboard(
                        it.getContext(),
                        ((TextView) view.findViewById(R.id.text_no)).getText());
                break;
            case 1:
                final Context context = it.getContext();
                final TextView textView = (TextView) view.findViewById(R.id.text_shipping_id);
                AppUtils.copyToClipboard(context, textView.getText());
                break;
            case 2:
                new CloseableDialog(view.getContext(), R.layout.dialog_pm25_level).show();
                break;
            case 3:
                new CloseableDialog(view.getContext(), R.layout.dialog_voc_level).show();
                break;
            default:
                // 8 is View.GONE, so the view is removed from layout and not just made invisible.
                view.setVisibility(8);
        }
    }
}
