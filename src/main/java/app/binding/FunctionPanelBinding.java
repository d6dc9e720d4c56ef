/*
 * Binds the function panel layout, which nests one airflow panel and five function-button layouts
 * as child bindings. Construction maps 11 slots: three containers at slots 0 to 2, included
 * bindings at 3 to 8, and id-tagged views at 9 and 10. It registers each child with
 * setContainedBinding and then calls invalidateAll(), which marks this binding and every child
 * dirty. On each pass, executeBindings() pushes fixed icons, labels and states into the buttons
 * only when the full-rebind bit is set, then runs each child's bindings in turn.
 * hasPendingBindings() checks this binding first and then every child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import life.roehl.home.R;
import life.roehl.home.base.NestedHorizontalScrollView;

import androidx.appcompat.content.res.AppCompatResources;

public class FunctionPanelBinding extends BaseFunctionPanelBinding {

    /**
     * The size 11 equals the slot count. The first argument of each setIncludes call is the slot
     * of the container that holds those includes.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(11);
    public static final SparseIntArray sViewsWithIds;

    static {
        // Container slot 0 holds the airflow panel include, placed at slot 3.
        sIncludes.setIncludes(0,
                new String[]{"airflow_panel"},
                new int[]{3},
                new int[]{life.roehl.home.R.layout.airflow_panel});
        // Container slot 1 holds four copies of the same button layout at slots 4, 5, 7 and 8, so
        // slot numbers are not grouped by container.
        sIncludes.setIncludes(1,
                new String[]{"m001_function_btn","m001_function_btn","m001_function_btn","m001_function_btn"},
                new int[]{4,5,7,8},
                new int[]{R.layout.m001_function_btn
                        ,R.layout.m001_function_btn
                        ,R.layout.m001_function_btn
                        ,R.layout.m001_function_btn});
        // The fifth button, at slot 6, is included from container slot 2, which the constructor
        // passes in as cardFunction.
        sIncludes.setIncludes(2,
                new String[]{"m001_function_btn"},
                new int[]{6},
                new int[]{R.layout.m001_function_btn});
        // Only views outside the includes get id entries, and their slots, 9 and 10, come after
        // every include slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_function, 9);
        sViewsWithIds.put(R.id.text_timer_off, 10);
    }

    /**
     * Starts with every bit set until the constructor's call to invalidateAll() replaces it with 64.
     */
    public long dirtyFlags = -1L;

    public FunctionPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 must match the size of sIncludes and exceed the highest slot used, which is 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // Receives the views and included bindings mapped once from the root layout.
    private FunctionPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count handed to ViewDataBinding. The child bindings are the objects
        // that mapBindings created for each include, cast to their base types.
        super(bindingComponent, root, 6
                , (FanSettingsBindingBase) bindings[3]
                , (ToggleBindingBase) bindings[8]
                , (NestedHorizontalScrollView) bindings[9]
                , (ConstraintLayout) bindings[2]
                , (ToggleBindingBase) bindings[4]
                , (ToggleBindingBase) bindings[7]
                , (ToggleBindingBase) bindings[5]
                , (TextView) bindings[10]
                , (ToggleBindingBase) bindings[6]
        );
        // Registers each child with this binding as its container. The null check skips any
        // include slot that mapBindings left empty.
        if (this.airflowPanel != null) {
            setContainedBinding(this.airflowPanel);
        }
        if (this.automationButton != null) {
            setContainedBinding(this.automationButton);
        }
        // Clears the tag that marked this container for mapping, as is also done for the
        // containers at slots 0 and 1 below.
        this.cardFunction.setTag(null);
        if (this.safetyLockButton != null) {
            setContainedBinding(this.safetyLockButton);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        if (this.reportButton != null) {
            setContainedBinding(this.reportButton);
        }
        if (this.schedulerButton != null) {
            setContainedBinding(this.schedulerButton);
        }
        if (this.timerButton != null) {
            setContainedBinding(this.timerButton);
        }
        root.setTag(R.id.dataBinding, this);
        // Must come after every child field is assigned, because invalidateAll() calls
        // invalidateAll() on each of them.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so bits set by another thread during
            // the pass are kept for the next pass.
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0x40 is the bit invalidateAll() sets. Icons, labels and enabled states are therefore pushed only on
        // a full rebind, not on passes that carry other bits.
        if ((j & 0x40L) != 0) {

            // Drawables are loaded through AppCompatResources, which also handles vector drawables
            // on older platform versions.
            this.automationButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_automation_keppel));
            this.automationButton.setLabel(getRoot().getResources().getString(R.string.automation_title_short));
            this.automationButton.setEnabled(true);
            this.safetyLockButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_lock));
            this.safetyLockButton.setLabel(getRoot().getResources().getString(R.string.m001_action_safety_lock));
            this.reportButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_report));
            this.reportButton.setLabel(getRoot().getResources().getString(R.string.report_title));
            this.reportButton.setEnabled(true);
            this.schedulerButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_scheduler));
            this.schedulerButton.setLabel(getRoot().getResources().getString(R.string.schedule_title));
            this.schedulerButton.setEnabled(true);
            // Only the scheduler button is marked selected. The safety lock and timer buttons get
            // an icon and a label but no enabled call.
            this.schedulerButton.setSelected(true);
            this.timerButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_timer));
            this.timerButton.setLabel(getRoot().getResources().getString(R.string.timer_title));
        }
        // Runs after the setters, so each child's pass sees the values just given to it.
        // executeBindingsOn runs a child's pending bindings right away.
        executeBindingsOn(airflowPanel);
        executeBindingsOn(safetyLockButton);
        executeBindingsOn(schedulerButton);
        executeBindingsOn(timerButton);
        executeBindingsOn(reportButton);
        executeBindingsOn(automationButton);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding under its lock, then each child outside the lock, and returns at the
        // first one that is dirty; the children are checked in the same order executeBindings()
        // runs them.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (airflowPanel.hasPendingBindings()) {
            return true;
        }
        if (safetyLockButton.hasPendingBindings()) {
            return true;
        }
        if (schedulerButton.hasPendingBindings()) {
            return true;
        }
        if (timerButton.hasPendingBindings()) {
            return true;
        }
        if (reportButton.hasPendingBindings()) {
            return true;
        }
        if (automationButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 64 (0x40) instead of ORing it in, which drops any other bits;
            // executeBindings() tests no other bit.
            dirtyFlags = 64;
        }
        // Children are invalidated too, so a full rebind here also reaches every nested layout.
        airflowPanel.invalidateAll();
        safetyLockButton.invalidateAll();
        schedulerButton.invalidateAll();
        timerButton.invalidateAll();
        reportButton.invalidateAll();
        automationButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }
}
