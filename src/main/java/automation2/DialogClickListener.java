/*
 * Routes clicks from two buttons of an AutomationOptionsDialog through one listener, chosen by
 * kind. Kind 0 simply dismisses the dialog. Any other kind reads the option currently selected in
 * the dialog's adapter, hands it to the dialog's listener when one is set, and then dismisses.
 */
package automation2;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AutomationOptionsDialog dialog;

    public DialogClickListener(AutomationOptionsDialog automationOptionsDialog, int i) {
        this.kind = i;
        this.dialog = automationOptionsDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AutomationOptionsDialog owner = this.dialog;
                int i = AutomationOptionsDialog.DEFAULT_INDEX;
                owner.dismiss();
                break;
            default:
                // hand the chosen option to the listener, then close
                AutomationOptionsDialog owner2 = this.dialog;
                OptionsAdapter optionsAdapter = owner2.adapter;
                if (optionsAdapter == null) {
                    optionsAdapter = null;
                }
                AutomationOption automationOption = optionsAdapter.selected;
                // With nothing selected the click is ignored and the dialog stays open, so the
                // listener is only ever called with a non-null option.
                if (automationOption != null) {
                    AutomationOptionsDialog.OnOptionSelectedListener onOptionSelectedListener = owner2.listener;
                    if (onOptionSelectedListener != null) {
                        onOptionSelectedListener.onOptionSelected(automationOption);
                    }
                    owner2.dismiss();
                    break;
                }
                break;
        }
    }
}
