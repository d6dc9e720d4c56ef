/*
 * Function object standing for OptionsAdapter.onItemSelected, given to text rows as their
 * selection callback. Invoking it stores the option as the adapter's selected and calls
 * notifyDataSetChanged, so every row rebinds and redraws its check mark.
 */
package automation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SelectionBridge extends FunctionReferenceImpl implements Function1 {
    public SelectionBridge(Object obj) {
        super(1, obj, OptionsAdapter.class, "onItemSelected", "onItemSelected(Llife/roehl/home/automation/condition/AutomationOption;)V", 0);
    }

    @Override
    public final Object invoke(Object automationOption) {
        AutomationOption p0 = (AutomationOption) automationOption;
        OptionsAdapter optionsAdapter = (OptionsAdapter) this.receiver;
        optionsAdapter.selected = p0;
        optionsAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
