/*
 * Handles taps on the start-time and end-time areas of a time row; kind 0 is the start area and
 * any other kind the end area. A tap opens a time picker only on the row whose option is currently
 * selected, and the picker starts at the adapter's shared start or end text. The picker's result
 * goes to a StartTimeSetCallback or EndTimeSetCallback, which update that text, redraw the row and
 * emit the updated option.
 */
package automation2;

import android.view.View;

import runtime.Logger;

public final class OptionClickListener implements View.OnClickListener {

    public final OptionsAdapter adapter;
    public final OptionsAdapter.TimeOptionViewHolder holder;
    public final int kind;

    public OptionClickListener(OptionsAdapter optionsAdapter, OptionsAdapter.TimeOptionViewHolder timeOptionViewHolder, int i) {
        this.kind = i;
        this.adapter = optionsAdapter;
        this.holder = timeOptionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TimeOption timeOption;
        TimeOption timeOption2;
        int i = this.kind;
        OptionsAdapter optionsAdapter = this.adapter;
        OptionsAdapter.TimeOptionViewHolder timeOptionViewHolder = this.holder;
        switch (i) {
            case 0:
                AutomationOption automationOption = optionsAdapter.selected;
                String str = null;
                // A selection that is not a TimeOption gives a null title for the comparison
                // below.
                if (automationOption instanceof TimeOption) {
                    timeOption = (TimeOption) automationOption;
                } else {
                    timeOption = null;
                }
                if (timeOption != null) {
                    str = timeOption.title;
                }
                TimeOption boundOption = timeOptionViewHolder.boundOption;
                // Rows are matched to the selection by title; the extra boundOption check keeps a
                // row that has not been bound yet from opening a picker.
                if (Logger.areEqual(str, boundOption != null ? boundOption.title : null) && timeOptionViewHolder.boundOption != null) {
                    OptionsAdapter.showTimePicker(optionsAdapter, view.getContext(), optionsAdapter.fromText, new StartTimeSetCallback(view, optionsAdapter, timeOptionViewHolder));
                }
                break;
            default:
                AutomationOption automationOption2 = optionsAdapter.selected;
                String str2 = null;
                if (automationOption2 instanceof TimeOption) {
                    timeOption2 = (TimeOption) automationOption2;
                } else {
                    timeOption2 = null;
                }
                if (timeOption2 != null) {
                    str2 = timeOption2.title;
                }
                TimeOption boundOption2 = timeOptionViewHolder.boundOption;
                if (Logger.areEqual(str2, boundOption2 != null ? boundOption2.title : null) && timeOptionViewHolder.boundOption != null) {
                    // The end picker starts from toText, which the row constructor fills with the
                    // current time when it was null.
                    OptionsAdapter.showTimePicker(optionsAdapter, view.getContext(), optionsAdapter.toText, new EndTimeSetCallback(view, optionsAdapter, timeOptionViewHolder));
                    break;
                }
                break;
        }
    }
}
