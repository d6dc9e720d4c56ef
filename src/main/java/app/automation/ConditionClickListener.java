/*
 * Turns clicks on a condition row into ConditionActionListener calls. actionType 0 deletes the
 * row's condition, and any other value opens it. A PRIMARY condition goes to
 * onAddPrimaryCondition, and any other to onEditCondition.
 */
package app.automation;

import android.view.View;

import life.roehl.home.api.data.automation.ConditionType;

public final class ConditionClickListener implements View.OnClickListener {
    public final int actionType;
    public final ConditionAdapter.ConditionViewHolder holder;
    public final ConditionAdapter adapter;

    public ConditionClickListener(ConditionAdapter.ConditionViewHolder holder, ConditionAdapter adapter, int actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                // A holder that was never bound has a null condition, and the click is ignored.
                if (holder.condition != null) {
                    adapter.listener.onDeleteCondition(holder.condition);
                }
                break;
            default:
                if (holder.condition != null) {
                    // PRIMARY rows call onAddPrimaryCondition without passing the condition.
                    if (holder.condition.getType() == ConditionType.PRIMARY) {
                        adapter.listener.onAddPrimaryCondition();
                    } else {
                        adapter.listener.onEditCondition(holder.condition);
                    }
                }
        }
    }
}
