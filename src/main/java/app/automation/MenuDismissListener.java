/*
 * Click listener that closes its ConditionMenuDialog on each click.
 */
package app.automation;

import android.view.View;

public final class MenuDismissListener implements View.OnClickListener {
    public final int actionType;
    public final ConditionMenuDialog dialog;

    public MenuDismissListener(ConditionMenuDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
