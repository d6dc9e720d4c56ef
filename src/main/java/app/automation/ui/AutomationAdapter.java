/*
 * Displays a flat list of organization header rows and device rows, each with a checkbox, for
 * picking automation devices. Selection state is not stored in the rows. Both holders read it from
 * the view model's devicesByOrg map at bind time and cache flags that CheckChangeListener compares
 * against, so only user changes reach the AutomationListener. The rows list is replaced as a whole
 * from outside and then fully refreshed. Its order matters because an organization row looks at
 * the row after it.
 */
package app.automation.ui;

import account.ClickDispatcher;

import android.view.LayoutInflater;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import life.roehl.home.R;

import click.BackClickListener;

import androidx.core.content.ContextCompat;

public final class AutomationAdapter extends RecyclerView.Adapter {
    public final AutomationViewModel viewModel;
    public final AutomationListener listener;
    /**
     * Replaced as a whole by the sheet's row observer. An organization's device rows are expected
     * to follow it, because the arrow rotation reads the next entry.
     */
    public List<AutomationDeviceBase> rows;

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int i) {
        AutomationDeviceBase automationDeviceBase = this.rows.get(i);
        if (automationDeviceBase instanceof DeviceRow) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseViewHolder) viewHolder).bind(this.rows.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder orgViewHolder;
        // View type 0 gets the organization layout; every other value gets the device layout.
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_auto_org, viewGroup, false);
            orgViewHolder = new OrgViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_auto_device, viewGroup, false);
            orgViewHolder = new DeviceViewHolder(inflate2);
        }
        return orgViewHolder;
    }

    public AutomationAdapter(AutomationViewModel automationViewModel, AutomationListener listener) {
        this.viewModel = automationViewModel;
        this.listener = listener;
        // Starts empty, so the list shows nothing until rows is set.
        this.rows = new ArrayList();
    }

    public final class OrgViewHolder extends BaseViewHolder {
        public final TextView nameView;
        public final View arrowView;
        public final CheckBox checkBox;
        /**
         * True when the view model holds a non-empty selection list for this organization; it
         * drives the header highlight.
         */
        public boolean anySelected;
        /**
         * True when that selection list has exactly as many entries as the organization has
         * connected devices. The org checkbox mirrors it, and CheckChangeListener compares against
         * it.
         */
        public boolean allSelected;
        /**
         * Holds the number of connected devices in the organization, not the number selected.
         */
        public int selectedCount;
        public int deviceCount;
        /**
         * The last bound row. It is null before the first bind, which makes the checkbox listener
         * ignore changes.
         */
        public OrgRow org;

        @Override
        public final void bind(Object obj) {
            AutomationDeviceBase automationDeviceBase = (AutomationDeviceBase) obj;
            if (automationDeviceBase instanceof OrgRow) {
                OrgRow orgRow = (OrgRow) automationDeviceBase;
                AutomationViewModel automationViewModel = AutomationAdapter.this.viewModel;
                List<DeviceRow> devices = orgRow.devices;
                Objects.requireNonNull(automationViewModel);
                int count;
                // Counts connected devices. For devices flagged connected, not connected,
                // connected the count is 2; a null or empty list gives 0.
                if (devices == null || devices.isEmpty()) {
                    count = 0;
                } else {
                    Iterator<DeviceRow> it = devices.iterator();
                    count = 0;
                    while (it.hasNext()) {
                        DeviceRow next = it.next();
                        if (next.connected && (count = count + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                this.selectedCount = count;
                AutomationViewModel automationViewModel2 = AutomationAdapter.this.viewModel;
                String orgId = orgRow.orgId;
                Collection collection = (List) automationViewModel2.devicesByOrg.get(orgId);
                this.anySelected = collection == null ? false : !collection.isEmpty();
                AutomationViewModel automationViewModel3 = AutomationAdapter.this.viewModel;
                String allOrgId = orgRow.orgId;
                int connectedCount = this.selectedCount;
                List<DeviceRow> list;
                // Example: with 2 connected devices and a selection list of 2 entries this is
                // true. With no map entry for the org id it is false, even when nothing is
                // connectable.
                boolean allChecked = automationViewModel3.devicesByOrg.containsKey(allOrgId) && (list = automationViewModel3.devicesByOrg.get(allOrgId)) != null && list.size() == connectedCount;
                this.allSelected = allChecked;
                Collection collection2 = orgRow.devices;
                this.deviceCount = collection2 == null ? 0 : collection2.size();
                this.nameView.setText(orgRow.name);
                CheckBox checkBox = this.checkBox;
                // An organization with no connected devices gets a disabled checkbox.
                checkBox.setEnabled(this.selectedCount > 0);
                // allSelected is assigned above, before this call, so the change listener fired by
                // setChecked sees no difference and reports nothing.
                checkBox.setChecked(this.allSelected);
                // The rotation is 0 when getBindingAdapterPosition() is the last index or the next row is an OrgRow, and
                // 90 otherwise.
                this.arrowView.setRotation(getBindingAdapterPosition() == AutomationAdapter.this.rows.size() - 1 || (AutomationAdapter.this.rows.get(getBindingAdapterPosition() + 1) instanceof OrgRow) ? 0.0f : 90.0f);
                // Highlights the header when any of its devices is selected.
                this.itemView.setBackgroundResource(this.anySelected ? R.color.colorEvteMexSelected : R.color.colorTransparent);
                this.org = orgRow;
            }
        }

        public OrgViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.text_org_name);
            this.arrowView = view.findViewById(R.id.image_arrow);
            this.checkBox = (CheckBox) view.findViewById(R.id.check_org);
            // Clicks on the header's click area go to ClickDispatcher with this holder and the
            // adapter.
            view.findViewById(R.id.view_org_click).setOnClickListener(new ClickDispatcher(this, AutomationAdapter.this));
            this.checkBox.setOnCheckedChangeListener(new CheckChangeListener((AutomationAdapter.OrgViewHolder) this, AutomationAdapter.this));
        }
    }

    public final class DeviceViewHolder extends BaseViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final CheckBox checkBox;
        /**
         * True when this row is found in any organization's selection list.
         */
        public boolean selected;
        public DeviceRow device;

        @Override
        public final void bind(Object obj) {
            AutomationDeviceBase automationDeviceBase = (AutomationDeviceBase) obj;
            if (automationDeviceBase instanceof DeviceRow) {
                DeviceRow deviceRow = (DeviceRow) automationDeviceBase;
                // Searches every selection list with List.contains, which uses DeviceRow.equals
                // over all fields. A row with the same id but different power, airflow or mode is
                // therefore not matched.
                Iterator<List<DeviceRow>> it = AutomationAdapter.this.viewModel.devicesByOrg.values().iterator();
                List<DeviceRow> list;
                while (true) {
                    if (!it.hasNext()) {
                        list = null;
                        break;
                    } else {
                        list = it.next();
                        if (list.contains(automationDeviceBase)) {
                            break;
                        }
                    }
                }
                this.selected = list != null;
                // Only connected devices respond to clicks and get an enabled checkbox.
                this.itemView.setClickable(deviceRow.connected);
                this.itemView.setBackgroundResource(this.selected ? R.color.colorEvteMexSelected : R.color.colorTransparent);
                this.nameView.setText(deviceRow.name);
                this.checkBox.setEnabled(deviceRow.connected);
                // selected is set first, so this programmatic check does not trigger a select or
                // deselect callback.
                this.checkBox.setChecked(this.selected);
                // The icon is tinted turquoise when the device is connected and mid gray
                // otherwise.
                this.iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.itemView.getContext(), deviceRow.connected ? R.color.colorTurquoise : R.color.colorMidGray)));
                this.device = deviceRow;
            }
        }

        public DeviceViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.text_device_name);
            this.iconView = (ImageView) view.findViewById(R.id.connected);
            this.checkBox = (CheckBox) view.findViewById(R.id.check_device);
            view.setOnClickListener(new BackClickListener(this));
            // Checkbox changes go to CheckChangeListener, which compares the new state against
            // selected.
            this.checkBox.setOnCheckedChangeListener(new CheckChangeListener((AutomationAdapter.DeviceViewHolder) this, AutomationAdapter.this));
        }
    }
}
