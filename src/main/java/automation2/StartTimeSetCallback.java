/*
 * Receives the hour and minute picked for a start time and stores the formatted text as the
 * adapter's shared fromText. It then redraws the row's start-time display and re-emits the row's
 * option as the selection.
 */
package automation2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import life.roehl.home.R;

import kotlin.jvm.internal.Lambda;

public final class StartTimeSetCallback extends Lambda implements Function2 {

    public final View view;

    public final OptionsAdapter adapter;
    public final OptionsAdapter.TimeOptionViewHolder binding;

    public StartTimeSetCallback(View view, OptionsAdapter optionsAdapter, OptionsAdapter.TimeOptionViewHolder timeOptionViewHolder) {
        super(2);
        this.view = view;
        this.adapter = optionsAdapter;
        this.binding = timeOptionViewHolder;
    }

    @Override
    public final Object invoke(Object num, Object num2) {
        int iIntValue = ((Number) num).intValue();
        int iIntValue2 = ((Number) num2).intValue();
        String string = this.view.getContext().getString(R.string.time_hh_mm_format, Integer.valueOf(iIntValue), Integer.valueOf(iIntValue2));
        OptionsAdapter optionsAdapter = this.adapter;
        // Set before emitSelection, which copies fromText into the emitted option; emitting then
        // triggers a full rebind that redraws the start time on the selected row.
        optionsAdapter.fromText = string;
        this.binding.bindStartTime(this.view.getContext(), string);
        this.binding.emitSelection();
        return Unit.INSTANCE;
    }
}
