/*
 * Declares the function panel's nested bindings and views, which subclasses fill from their mapped
 * arrays: one airflow settings panel, five toggle buttons, the card layout and the timer-off text.
 * The constructor only stores what it is given. The scroll view parameter is accepted but not kept
 * in a field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import life.roehl.home.base.NestedHorizontalScrollView;

public abstract class BaseFunctionPanelBinding extends ViewDataBinding {
    /**
     * Assigned in the static initializer rather than at its declaration, so it is not a
     * compile-time constant that gets inlined into callers.
     */
    public static final int DEFAULT_PANEL_ID;

    public final FanSettingsBindingBase airflowPanel;

    public final ToggleBindingBase automationButton;

    public final ConstraintLayout cardFunction;

    public final ToggleBindingBase safetyLockButton;

    public final ToggleBindingBase reportButton;

    public final ToggleBindingBase schedulerButton;

    public final TextView textTimerOff;

    public final ToggleBindingBase timerButton;

    static {
        DEFAULT_PANEL_ID = 0;
    }

    public BaseFunctionPanelBinding(Object bindingComponent, View root, int localFieldCount, FanSettingsBindingBase airflowPanel, ToggleBindingBase automationButton, NestedHorizontalScrollView scrollView, ConstraintLayout cardFunction, ToggleBindingBase safetyLockButton, ToggleBindingBase reportButton, ToggleBindingBase schedulerButton, TextView textTimerOff, ToggleBindingBase timerButton) {
        // localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from
        // it; FunctionPanelBinding passes 6.
        super(bindingComponent, root, localFieldCount);
        this.airflowPanel = airflowPanel;
        this.automationButton = automationButton;
        this.cardFunction = cardFunction;
        this.safetyLockButton = safetyLockButton;
        this.reportButton = reportButton;
        this.schedulerButton = schedulerButton;
        this.textTimerOff = textTimerOff;
        this.timerButton = timerButton;
    }
}
