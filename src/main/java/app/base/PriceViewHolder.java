/*
 * Price-summary row: subtotal, shipping fee and total are always written, and the deposit,
 * promotion and coupon deductions only when present. Each deduction follows the same three steps:
 * a null or zero amount is treated as absent, a present amount is formatted as a negative price
 * into its text view, and an absent one has its whole Group hidden. The payment method falls back
 * to a hyphen, and the note is written only when it is non-empty.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import life.roehl.home.R;
import life.roehl.home.api.data.order.Order;
import life.roehl.home.api.data.order.PaymentMethod;
import life.roehl.home.util.AppUtils;

import app.list.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public final class PriceViewHolder extends BaseViewHolder<BaseModel> {

    @Override
    public void bind(@NotNull final BaseModel item) {
        // A non-price item gives null and the row is left as it was.
        Order order = item instanceof DetailPriceItem ? ((DetailPriceItem) item).order : null;

        if (order != null) {
            View view = this.itemView;

            ((TextView) view
                    .findViewById(R.id.text_subtotal))
                    .setText(AppUtils.formatPrice(
                            view.getContext(),
                            order.getSubtotal())
                    );

            Number deposit = order.getDeposit();
            // A deposit of exactly 0 counts as absent, like null. For 50 this gives unnecessary =
            // false and notEmpty = true, so "−50"-style text is shown; for 0 the group is hidden.
            boolean unnecessary = deposit == null
                    || deposit.floatValue() == 0 ? true : false;
            // XOR with true is plain negation.
            boolean notEmpty = unnecessary ^ true;

            // Setting the value to null lets the two checks below handle zero and null the same
            // way.
            if (!notEmpty) {
                deposit = null;
            }

            if (deposit != null) {
                float depositFloat = deposit.floatValue();
                TextView textView = (TextView) view.findViewById(R.id.text_deposit);
                textView.setText(AppUtils.formatNegativePrice(view.getContext(), depositFloat));
            }

            // Hiding the Group removes the label and the value together; 8 is View.GONE.
            if (deposit == null) {
                ((Group) view.findViewById(R.id.group_deposit)).setVisibility(8);
            }

            // The same null-or-zero rule as the deposit, applied to the promotion line.
            Number activeDeduction = order.getActiveDeduction();
            unnecessary = activeDeduction == null
                    || activeDeduction.floatValue() == 0 ? true : false;
            notEmpty = unnecessary ^ true;

            if (!notEmpty) {
                activeDeduction = null;
            }

            if (activeDeduction != null) {
                float promotionFloat = activeDeduction.floatValue();
                TextView textView = (TextView) view.findViewById(R.id.text_promotion);
                textView.setText(AppUtils.formatNegativePrice(view.getContext(), promotionFloat));
            }

            if (activeDeduction == null) {
                ((Group) view.findViewById(R.id.group_promotion)).setVisibility(8);
            }

            // The same null-or-zero rule again, for the coupon line.
            Number couponDeduction = order.getCouponDeduction();
            unnecessary = couponDeduction == null
                    || couponDeduction.floatValue() == 0 ? true : false;
            notEmpty = unnecessary ^ true;

            if (!notEmpty) {
                couponDeduction = null;
            }

            if (couponDeduction != null) {
                float couponFloat = couponDeduction.floatValue();
                ((TextView) view.findViewById(R.id.text_coupon))
                        .setText(AppUtils.formatNegativePrice(view.getContext(), couponFloat));
            }

            if (couponDeduction == null) {
                ((Group) view.findViewById(R.id.group_coupon)).setVisibility(8);
            }

            ((TextView) view
                    .findViewById(R.id.text_shipping))
                    .setText(AppUtils.formatPrice(
                            view.getContext(),
                            order.getShippingFee())
                    );
            ((TextView) view
                    .findViewById(R.id.text_total))
                    .setText(AppUtils.formatPrice(
                            view.getContext(),
                            order.getTotal())
                    );

            TextView textView2 = (TextView) view.findViewById(R.id.text_payment_method);
            Context context = view.getContext();
            PaymentMethod paymentMethod = order.getPaymentMethod();
            int paymentTextRes;
            // A missing payment method shows the hyphen string.
            if (paymentMethod == null) {
                paymentTextRes = R.string.hyphen;
            } else {
                // The payment method gives a string resource id, which is resolved below.
                paymentTextRes = paymentMethod.getPaymentMethodText();
            }
            textView2.setText(context.getString(paymentTextRes));

            CharSequence note = order.getNote();

            // unnecessary is reused here to mean "note present"; for example, a null or empty note
            // skips the write and leaves text_note as it was.
            unnecessary = false;
            if (note != null && note.length() > 0) {
                unnecessary = true;
            }

            if (unnecessary) {
                ((TextView) view
                        .findViewById(R.id.text_note))
                        .setText(order.getNote());
            }
        }
    }

    public PriceViewHolder(@NotNull ViewGroup parent) {
        super(parent, R.layout.item_order_detail_price);
    }
}
