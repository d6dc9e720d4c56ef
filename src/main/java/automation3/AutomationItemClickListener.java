/*
 * Click handler for automation rows, where kind 0 is the row background and any other kind is the
 * delete card. Both act only in editable rows that have been bound. A background tap on a row
 * whose swipe layout is open closes it with animation; otherwise it asks the listener to edit the
 * automation. A delete tap passes the bound automation to onDelete without closing the row.
 */
package automation3;

import android.view.View;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import life.roehl.home.api.data.automation.Automation;

public final class AutomationItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AutomationAdapter.AutomationViewHolder viewHolder;

    public AutomationItemClickListener(AutomationAdapter.AutomationViewHolder viewHolder2, int i) {
        this.kind = i;
        this.viewHolder = viewHolder2;
    }

    @Override
    public final void onClick(View view) {
        Automation item;
        switch (this.kind) {
            case 0:
                AutomationAdapter.AutomationViewHolder holder = this.viewHolder;
                // The assignment inside the condition reads the automation once, and an unbound
                // holder ignores the tap.
                if (holder.editable && (item = holder.automation) != null) {
                    boolean z = true;
                    SwipeRevealLayout swipeRevealLayout = holder.swipeLayout;
                    // Only an open swipe layout takes the branch below. Rows without a swipe layout
                    // always go to edit.
                    if (swipeRevealLayout == null || !swipeRevealLayout.isOpened()) {
                        z = false;
                    }
                    // An open row is closed instead of being opened for editing
                    if (z) {
                        SwipeRevealLayout swipeRevealLayout2 = holder.swipeLayout;
                        if (swipeRevealLayout2 != null) {
                            swipeRevealLayout2.close(true);
                            return;
                        }
                        return;
                    }
                    holder.listener.onEdit(item);
                    return;
                }
                return;
            default:
                AutomationAdapter.AutomationViewHolder holder2 = this.viewHolder;
                // Checked even though only editable rows attach a kind-1 listener.
                if (holder2.editable) {
                    Automation it = holder2.automation;
                    if (it != null) {
                        AutomationAdapter.Listener listener = holder2.listener;
                        listener.onDelete(it);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
