/*
 * RecyclerView adapter that lists Automation items in one of two row layouts, chosen once by the
 * editable flag. Editable rows add a background click target, a next icon and a swipe-to-reveal
 * delete card. Taps go through AutomationItemClickListener to the Listener's onEdit or onDelete.
 * One ViewBinderHelper, shared by all holders, keeps swipe state per automation id and lets only
 * one row stay open. Callers replace the automations list directly, and removeAutomation drops a
 * row by id with a removal notification.
 */
package automation3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import life.roehl.home.R;
import life.roehl.home.api.data.automation.Automation;
import life.roehl.home.api.data.automation.AutomationType;
import life.roehl.home.api.data.automation.Rules;

import app.list.BaseViewHolder;

import runtime.Logger;

public final class AutomationAdapter extends RecyclerView.Adapter {
    /**
     * Replaced wholesale by callers, who must then notify the adapter; this class itself only
     * changes it in removeAutomation.
     */
    public List<Automation> automations;
    /**
     * Fixed for the adapter's life: it picks the row layout and decides whether holders wire up
     * swipe and delete.
     */
    public final boolean editable;
    public final Listener listener;
    public final ViewBinderHelper swipeHelper;

    public AutomationAdapter(boolean editable, Listener listener) {
        this.editable = editable;
        this.listener = listener;
        ViewBinderHelper helper = new ViewBinderHelper();
        // Opening one row's swipe layout closes any other open row.
        helper.setOpenOnlyOne(true);
        this.swipeHelper = helper;
        // Starts empty, so getItemCount is 0 until a list is assigned.
        this.automations = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.automations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AutomationViewHolder holder = (AutomationViewHolder) viewHolder;
        holder.bind(this.automations.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, and every row uses the layout picked by editable; attachToRoot
        // is false because the RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.editable ? R.layout.item_automation_editable : R.layout.item_automation, viewGroup, false);
        return new AutomationViewHolder(inflate, this.editable, this.listener, this.swipeHelper);
    }

    /**
     * Matches by id, not by object identity, so a different instance with the same id is removed;
     * only the first match is removed.
     */
    public final void removeAutomation(Automation automation) {
        List<Automation> list = this.automations;
        Iterator<Automation> it = list.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                // -1 marks that nothing matched, which makes the bounds check below skip the
                // removal.
                i = -1;
                break;
            } else if (Logger.areEqual(it.next().getId(), automation.getId())) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0 && i < this.automations.size()) {
            this.automations.remove(i);
            notifyItemRemoved(i);
            // Refreshes the rows that moved up: removing index 2 of 5 leaves 4 items, so a range
            // starting at 2 with count 4 - 2 = 2 is marked changed.
            notifyItemRangeChanged(i, getItemCount() - i);
        }
    }

    /**
     * Receives the automation of a tapped row; calls come only from editable rows that have been
     * bound.
     */
    public interface Listener {
        void onDelete(Automation automation);

        void onEdit(Automation automation);
    }

    /**
     * Keeps the last bound automation so the click listeners can act on it.
     */
    public final class AutomationViewHolder extends BaseViewHolder<Automation> {
        /**
         * Null until the first bind; the click listeners ignore taps while it is null.
         */
        public Automation automation;
        public final boolean editable;
        public final Listener listener;
        public final ViewBinderHelper swipeHelper;
        public final Context context;
        public final TextView nameView;
        public final TextView statusView;
        /**
         * Set only in editable rows; when null, bind skips swipe setup and background taps go
         * straight to edit.
         */
        public SwipeRevealLayout swipeLayout;

        public AutomationViewHolder(View view, boolean editable, Listener listener, ViewBinderHelper helper) {
            super(view);
            this.editable = editable;
            this.listener = listener;
            this.swipeHelper = helper;
            this.context = view.getContext();
            View findViewById = view.findViewById(R.id.view_bg);
            ImageView findViewById2 = (ImageView) view.findViewById(R.id.image_next);
            this.nameView = (TextView) view.findViewById(R.id.text_auto_name);
            this.statusView = (TextView) view.findViewById(R.id.text_auto_status);
            // 0 and 8 are View.VISIBLE and View.GONE, so read-only rows hide both the background
            // and the next icon.
            findViewById.setVisibility(editable ? 0 : 8);
            findViewById2.setVisibility(editable ? 0 : 8);
            // Attached even when the background is hidden; the listener checks editable before
            // acting.
            findViewById.setOnClickListener(new AutomationItemClickListener(this, 0));
            if (editable) {
                this.swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout);
                // The delete card is wired only in the editable layout.
                view.findViewById(R.id.card_delete).setOnClickListener(new AutomationItemClickListener(this, 1));
            }
        }

        @Override
        public void bind(Automation item) {
            SwipeRevealLayout swipeRevealLayout = this.swipeLayout;
            if (swipeRevealLayout != null) {
                ViewBinderHelper helper = this.swipeHelper;
                String id = item.getId();
                Objects.requireNonNull(helper);
                // The helper maps the reused layout to this id and restores its open or closed
                // state.
                helper.bind(swipeRevealLayout, id);
                Rules rules = item.getRules();
                // Only default-type rules lock the swipe.
                swipeRevealLayout.setLockDrag(rules != null && rules.isDefaultType());
            }
            // The two default types take their name from string resources; other types use the
            // stored name, and null rules give a null type and fall through to the stored name.
            Rules rules = item.getRules();
            AutomationType type;
            if (rules == null) {
                type = null;
            } else {
                type = rules.getType();
            }
            if (type == AutomationType.DEFAULT_OFF) {
                this.nameView.setText(this.context.getString(R.string.automation_default_off_name));
            } else if (type == AutomationType.DEFAULT_ON) {
                this.nameView.setText(this.context.getString(R.string.automation_default_on_name));
            } else {
                this.nameView.setText(item.getName());
            }
            // Disabled wins first; then a missing or non-positive device count shows "0 " in
            // colorMidGray; otherwise the count shows in colorKeppel, so 3 devices format the
            // label with "3 ".
            if (!item.getEnable()) {
                this.statusView.setText(this.context.getString(R.string.automation_disabled_label));
                this.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.colorMidGray));
            } else if (item.getDeviceCount() == null || item.getDeviceCount().intValue() <= 0) {
                this.statusView.setText(this.context.getString(R.string.org_detail_label_device_count, "0 "));
                this.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.colorMidGray));
            } else {
                this.statusView.setText(this.context.getString(R.string.org_detail_label_device_count, item.getDeviceCount() + " "));
                this.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.colorKeppel));
            }
            // Stored after the views are updated, for the click listeners to read.
            this.automation = item;
        }
    }
}
