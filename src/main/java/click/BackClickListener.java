package click;

import android.view.View;

import app.automation.ConditionAdapter;
import app.automation.ConditionMenuCallback;
import app.automation.ConditionMenuDialog;
import app.automation.ui.AutomationAdapter;
import app.evtemex.EvteMexAdapter;
import app.base.StatusViewHolder;
import automation2.OptionsAdapter;

/**
 * One row-click listener shared by several lists. Each constructor stores its target and a fixed
 * type code, and the type code picks the branch in onClick.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /** A batch control device row: a tap on the row ticks or clears its checkbox. */
    public BackClickListener(EvteMexAdapter.DeviceViewHolder holder) {
        this.type = 0;
        this.target = holder;
    }

    /** An automation device picker row: a tap on the row ticks or clears its checkbox. */
    public BackClickListener(AutomationAdapter.DeviceViewHolder holder) {
        this.type = 1;
        this.target = holder;
    }

    /** The "+" of the last condition row: opens the menu that adds a secondary condition. */
    public BackClickListener(ConditionAdapter adapter) {
        this.type = 2;
        this.target = adapter;
    }

    /** A time option row: a tap chooses the option with the times shown. */
    public BackClickListener(OptionsAdapter.TimeOptionViewHolder holder) {
        this.type = 3;
        this.target = holder;
    }

    /** The action button of an order's status row: shows the order's logistics. */
    public BackClickListener(StatusViewHolder holder) {
        this.type = 4;
        this.target = holder;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                EvteMexAdapter.DeviceViewHolder holder = (EvteMexAdapter.DeviceViewHolder) this.target;
                // The checkbox listener reports the change, so offline rows (checkbox disabled)
                // stay as they are.
                if (holder.checkBox.isEnabled()) {
                    holder.checkBox.toggle();
                }
                return;
            }
            case 1: {
                AutomationAdapter.DeviceViewHolder holder = (AutomationAdapter.DeviceViewHolder) this.target;
                if (holder.checkBox.isEnabled()) {
                    holder.checkBox.toggle();
                }
                return;
            }
            case 2: {
                ConditionAdapter adapter = (ConditionAdapter) this.target;
                // The menu opens beside the tapped "+".
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ConditionMenuDialog menu = new ConditionMenuDialog(view.getContext(), adapter.conditions, location);
                menu.listener = new ConditionMenuCallback(adapter);
                menu.show();
                return;
            }
            case 4: {
                ((StatusViewHolder) this.target).listener.onLogisticsClick();
                return;
            }
            default: {
                OptionsAdapter.TimeOptionViewHolder holder = (OptionsAdapter.TimeOptionViewHolder) this.target;
                // A row that was never bound has no option to choose.
                if (holder.boundOption != null) {
                    holder.emitSelection();
                }
                return;
            }
        }
    }
}
