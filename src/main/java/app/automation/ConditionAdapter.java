/*
 * Lists an automation's conditions as cards and sends user actions on them to a
 * ConditionActionListener supplied by the owner. The owner fills the public conditions list and
 * sets editable and maxConditions. bind reads all three, so a change to any of them shows only
 * after rows are rebound. Row clicks and delete clicks use the condition the holder bound last.
 */
package app.automation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.list.BaseViewHolder;
import click.BackClickListener;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;

import life.roehl.home.R;
import life.roehl.home.api.data.automation.AutomationCondition;

public final class ConditionAdapter extends RecyclerView.Adapter {
    public final ConditionActionListener listener;

    @NotNull
    public List<AutomationCondition> conditions = new ArrayList<>();

    /**
     * This is the upper bound on the list; once conditions.size() equals it, no row shows the add
     * button.
     */
    public int maxConditions = 3;

    /**
     * When false, rows hide both the add and delete buttons, but the row click listener stays
     * attached.
     */
    public boolean editable = true;

    public ConditionAdapter(ConditionActionListener listener) {
        this.listener = listener;
    }

    public interface ConditionActionListener {
        void onEditCondition(AutomationCondition condition);

        void onDeleteCondition(AutomationCondition condition);

        void onAddAirQualityCondition(AutomationCondition condition);

        void onAddTimeCondition(AutomationCondition condition);

        void onAddPrimaryCondition();
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConditionViewHolder conditionHolder = (ConditionViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates ConditionViewHolder.
        conditionHolder.bind(conditions.get(position));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_condition, parent, false);
        return new ConditionViewHolder(view);
    }


    public final class ConditionViewHolder extends BaseViewHolder<AutomationCondition> {
        public final View addButton, deleteButton;
        public final TextView messageView;
        public final CardView cardView;
        public AutomationCondition condition;

        public ConditionViewHolder(View view) {
            super(view);
            addButton = view.findViewById(R.id.image_add);
            deleteButton = view.findViewById(R.id.image_delete);
            messageView = view.findViewById(R.id.text_message);
            cardView = view.findViewById(R.id.card_condition);

            // The row click (edit, actionType 1) and the delete button (actionType 0) share
            // ConditionClickListener.
            view.setOnClickListener(new ConditionClickListener(this, ConditionAdapter.this, 1));
            // The add button's listener is built from the adapter alone, not from this holder's
            // condition.
            addButton.setOnClickListener(new BackClickListener(ConditionAdapter.this));
            deleteButton.setOnClickListener(new ConditionClickListener(this, ConditionAdapter.this, 0));
        }

        @Override
        public void bind(AutomationCondition condition) {
            Context context = itemView.getContext();
            // The first row (binding position 0) gets the Catskill colour, and every other row
            // gets Alabaster.
            cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                            context,
                            getBindingAdapterPosition() == 0
                                    ? R.color.colorCatskill
                                    : R.color.colorAlabaster
                    )
            );
            // the add button shows only on the last row while more conditions fit
            addButton.setVisibility(
                    !editable
                            ? View.GONE
                            : conditions.size() == maxConditions
                            ? View.GONE
                            : conditions.size() == getBindingAdapterPosition() + 1
                            ? View.VISIBLE
                            : View.INVISIBLE
            );
            // The delete button shows on every row while the adapter is editable. For the add
            // button above, take maxConditions 3 with two conditions: row 1 is VISIBLE and row 0
            // is INVISIBLE, keeping its space. With three conditions, every row's add button is
            // GONE.
            deleteButton.setVisibility(
                    editable
                            ? View.VISIBLE
                            : View.GONE
            );

            // The text comes from the condition itself, formatted with the item's context.
            messageView.setText(condition.getMessage(itemView.getContext()));

            // The condition is stored after the views are set, so the click listeners act on the
            // condition now shown. It is null before the first bind.
            this.condition = condition;
        }
    }
}
