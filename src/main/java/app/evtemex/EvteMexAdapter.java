/*
 * Backs the batch-control RecyclerView with a flat list in which org header rows are followed by
 * their device rows. Each bind reads the row from devices and reads the selection state from the
 * view model's devicesByOrg map, so rows show the current selection whenever the list is redrawn.
 * Device rows show connection, power, mode, scheduler, lock and filter state. Org rows show the
 * device count, a select-all checkbox and an arrow whose angle shows whether device rows follow.
 * Clicks and checkbox changes on both row kinds go to listener objects built with the holder and
 * this adapter.
 */
package app.evtemex;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import account.ClickDispatcher;
import app.automation.ui.CheckChangeListener;
import click.BackClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import life.roehl.home.R;
import life.roehl.home.RoehlApplication;
import life.roehl.home.api.data.config.AlertConfig;
import life.roehl.home.api.data.config.Hepa;
import life.roehl.home.api.data.config.M001;
import life.roehl.home.api.data.device.EvteMexData;
import life.roehl.home.api.data.device.EvteMexDevice;
import life.roehl.home.api.data.device.EvteMexOrg;
import life.roehl.home.api.data.device.m001.M001UserMode;
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;
import android.view.LayoutInflater;

/**
 * Flat list for the batch screen that mixes EvteMexOrg header rows with EvteMexDevice
 * rows. Device rows use view type 1 and all other rows use type 0.
 */
public final class EvteMexAdapter extends RecyclerView.Adapter {
    public final EvteMexCallback listener;
    /**
     * Source of the devicesByOrg selection map that both holder kinds read while binding.
     */
    public final EvteMexViewModel presenter;
    /**
     * EvteMexObserver replaces this list as a whole and then calls notifyDataSetChanged.
     */
    public List<EvteMexData> devices;

    /**
     * Common base, so onBindViewHolder can bind either row kind by position without checking its
     * type.
     */
    public static abstract class BatchViewHolder extends RecyclerView.ViewHolder {
        public BatchViewHolder(View view) {
            super(view);
        }

        /**
         * Binds the row at adapter position i. Each implementation returns early if the item there
         * is not its kind.
         */
        public abstract void bind(int i);
    }

    /**
     * Row for a single device. Its device and selected fields are refreshed on every bind, so they
     * describe the last item bound, not the item present when the view was created.
     */
    public final class DeviceViewHolder extends BatchViewHolder {
        public EvteMexDevice device;
        public boolean selected;
        public final View itemView;
        public final EvteMexViewModel presenter;
        public final TextView nameView;
        public final CheckBox checkBox;

        public DeviceViewHolder(View view, EvteMexViewModel evteMexViewModel) {
            super(view);
            this.itemView = view;
            this.presenter = evteMexViewModel;
            this.nameView = (TextView) view.findViewById(R.id.text_device_name);
            this.checkBox = (CheckBox) view.findViewById(R.id.check_device);
            view.setOnClickListener(new BackClickListener(this));
            this.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, EvteMexAdapter.this));
        }

        @Override
        public void bind(int i) {
            Object obj = EvteMexAdapter.this.devices.get(i);
            String hepa = null;
            // A non-device item at this position leaves the holder unchanged, including its
            // previous device and selected values.
            EvteMexDevice evteMexDevice = obj instanceof EvteMexDevice ? (EvteMexDevice) obj : null;
            if (evteMexDevice == null) {
                return;
            }
            this.device = evteMexDevice;
            M001V2ConfigSetting setting = evteMexDevice.getSetting();
            // A missing setting or a null on flag both count as off, because only Boolean.TRUE
            // counts as on. The connected check below follows the same rule.
            boolean isOn = setting != null ? Intrinsics.areEqual(setting.getOn(), Boolean.TRUE) : false;
            EvteMexDevice evteMexDevice2 = this.device;
            boolean isConnected = evteMexDevice2 != null ? Intrinsics.areEqual(evteMexDevice2.getConnected(), Boolean.TRUE) : false;
            // A disconnected device row is not clickable, and its name, power button and checkbox
            // are disabled, so it cannot be selected from the row.
            this.itemView.setClickable(isConnected);
            View view = this.itemView;
            this.nameView.setEnabled(isConnected);
            TextView textView = this.nameView;
            String displayName = this.device.getDisplayName();
            // When no display name is set, the row falls back to the device's default name, which
            // is built from the context.
            textView.setText(displayName == null ? this.device.getDefaultName(this.itemView.getContext()) : displayName);
            ((ImageView) view.findViewById(R.id.connected)).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), isConnected ? R.color.colorTurquoise : R.color.colorMidGray)));
            view.findViewById(R.id.power_button).setEnabled(isConnected);
            EvteMexViewModel evteMexViewModel = this.presenter;
            EvteMexDevice evteMexDevice3 = this.device;
            // the device counts as selected when any org's selection contains it
            Iterator<List<EvteMexDevice>> it = evteMexViewModel.devicesByOrg.values().iterator();
            // The device is compared through contains, which uses the device's equals, so an equal
            // copy in a selection list also counts. obj is reused to hold the matching list, or
            // null when no list contains the device.
            while (true) {
                if (it.hasNext()) {
                    List<EvteMexDevice> next = it.next();
                    if (next != null ? next.contains(evteMexDevice3) : false) {
                        obj = next;
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            this.selected = obj != null;
            this.checkBox.setEnabled(isConnected);
            this.checkBox.setChecked(this.selected);
            this.itemView.setBackgroundResource(this.selected ? R.color.colorEvteMexSelected : R.color.colorTransparent);
            view.findViewById(R.id.power_button).setSelected(isOn);
            EvteMexDevice evteMexDevice4 = this.device;
            M001V2ConfigSetting setting2 = evteMexDevice4 == null ? null : evteMexDevice4.getSetting();
            ImageView imageView = (ImageView) view.findViewById(R.id.image_mode);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.scheduler);
            ImageView imageView3 = (ImageView) view.findViewById(R.id.lock);
            // When the setting is null, the mode icon keeps whatever image the recycled view
            // showed last.
            if (setting2 != null) {
                M001UserMode mode = setting2.getMode();
                int modeIcon;
                // A null mode, and any mode other than SLEEP, STRONG or MANUAL, shows the auto
                // icon.
                if (mode == null) {
                    modeIcon = R.drawable.ic_lobby_auto;
                } else {
                    switch (mode) {
                        case SLEEP:
                            modeIcon = R.drawable.ic_lobby_sleep;
                            break;
                        case STRONG:
                            modeIcon = R.drawable.ic_lobby_strong;
                            break;
                        case MANUAL:
                            modeIcon = R.drawable.ic_lobby_manual;
                            break;
                        default:
                            modeIcon = R.drawable.ic_lobby_auto;
                            break;
                    }
                }
                imageView.setImageResource(modeIcon);
            }
            // The mode icon is enabled only while the device is on. The scheduler and lock icons
            // are selected only when the device is connected and their flag is exactly TRUE.
            imageView.setEnabled(isOn);
            imageView2.setSelected(isConnected && Intrinsics.areEqual(setting2 == null ? null : setting2.getScheduler(), Boolean.TRUE));
            imageView3.setSelected(isConnected && Intrinsics.areEqual(setting2 == null ? null : setting2.getSafetyLock(), Boolean.TRUE));
            EvteMexDevice evteMexDevice5 = this.device;
            if (evteMexDevice5 != null) {
                hepa = evteMexDevice5.getHepa();
            }
            // filter threshold from the alert config, 10 when not configured
            AlertConfig alertConfig = RoehlApplication.Companion.getInstance().getAlertConfig();
            float threshold = 10.0f;
            if (alertConfig != null) {
                M001 m001 = alertConfig.getM001();
                if (m001 != null) {
                    Hepa hepaConfig = m001.getHepa();
                    if (hepaConfig != null) {
                        Float configuredThreshold = hepaConfig.getThreshold();
                        if (configuredThreshold != null) {
                            threshold = configuredThreshold;
                        }
                    }
                }
            }
            // -1 marks a missing or unparsable filter value
            Float parsedHepa;
            float filter;
            // toFloatOrNull returns null for text such as "abc", which leads to -1. A value that
            // itself parses to -1 also falls into the missing case.
            if (hepa != null && (parsedHepa = StringsKt.toFloatOrNull(hepa)) != null) {
                filter = parsedHepa;
            } else {
                filter = -1.0f;
            }
            // With the default threshold of 10, "8" gives red, "55" gives keppel, and null or
            // unparsable text gives light gray. A value equal to the threshold is not below it, so
            // "10" gives keppel.
            int color = filter < threshold && filter != -1.0f ? R.color.colorRed
                    : filter == -1.0f ? R.color.colorLightGray : R.color.colorKeppel;
            TextView textView2 = (TextView) view.findViewById(R.id.text_filter);
            textView2.setTextColor(ContextCompat.getColor(textView2.getContext(), color));
            // The text is the raw hepa string followed by the percent resource, or the hyphen
            // resource when the value is missing. So "55" shows as 55 followed by the percent
            // text.
            textView2.setText(Intrinsics.stringPlus(filter == -1.0f ? textView2.getContext().getString(R.string.hyphen) : hepa,
                    textView2.getContext().getString(R.string.percent)));
        }
    }

    /**
     * Header row for an organization. Its fields cache the counts and selection flags computed in
     * the last bind.
     */
    public final class OrgViewHolder extends BatchViewHolder {
        public EvteMexOrg org;
        public int deviceCount;
        public final View itemView;
        public boolean allSelected;
        public boolean hasSelection;
        public final EvteMexViewModel presenter;
        public final TextView nameView;
        public final TextView countView;
        public final ImageView arrowView;
        public final CheckBox checkBox;
        /**
         * Set in bind to the number of connected devices in the org, which allSelected compares
         * against.
         */
        public int selectedCount;
        public final View clickView;

        public OrgViewHolder(View view, EvteMexViewModel evteMexViewModel) {
            super(view);
            this.itemView = view;
            this.presenter = evteMexViewModel;
            this.nameView = (TextView) view.findViewById(R.id.text_org_name);
            this.countView = (TextView) view.findViewById(R.id.text_device_count);
            this.arrowView = (ImageView) view.findViewById(R.id.image_arrow);
            this.checkBox = (CheckBox) view.findViewById(R.id.check_org);
            this.clickView = view.findViewById(R.id.view_org_click);
            this.clickView.setOnClickListener(new ClickDispatcher(this, EvteMexAdapter.this));
            this.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, EvteMexAdapter.this));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(int i) {
            Object obj = EvteMexAdapter.this.devices.get(i);
            EvteMexOrg evteMexOrg = obj instanceof EvteMexOrg ? (EvteMexOrg) obj : null;
            if (evteMexOrg == null) {
                return;
            }
            this.org = evteMexOrg;
            EvteMexViewModel evteMexViewModel = this.presenter;
            List<EvteMexDevice> deviceList = evteMexOrg.getDeviceList();
            Objects.requireNonNull(evteMexViewModel);
            // number of connected devices in this org
            int connectedCount;
            if (deviceList == null || deviceList.isEmpty()) {
                connectedCount = 0;
            } else {
                connectedCount = 0;
                for (EvteMexDevice evteMexDevice : deviceList) {
                    // The ++ inside the condition counts each connected device. The overflow check
                    // fires only if the count wraps past Integer.MAX_VALUE.
                    if (Intrinsics.areEqual(evteMexDevice.getConnected(), Boolean.TRUE) && ++connectedCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            this.selectedCount = connectedCount;
            EvteMexViewModel evteMexViewModel2 = this.presenter;
            String orgId = this.org.getOrgId();
            List<EvteMexDevice> list = evteMexViewModel2.devicesByOrg.get(orgId);
            // hasSelection is true only when the org has a non-empty selection list. A missing key
            // and an empty list both give false.
            this.hasSelection = list == null ? false : !list.isEmpty();
            EvteMexViewModel evteMexViewModel3 = this.presenter;
            String orgId2 = this.org.getOrgId();
            int expectedCount = this.selectedCount;
            List<EvteMexDevice> list2;
            // The org counts as all selected when its selection list size equals the connected
            // count: for example, 3 connected devices with 3 selected gives true. An org with no
            // connected devices and a stored empty list also matches, since 0 equals 0.
            this.allSelected = evteMexViewModel3.devicesByOrg.containsKey(orgId2)
                    && (list2 = evteMexViewModel3.devicesByOrg.get(orgId2)) != null
                    && list2.size() == expectedCount;
            List<EvteMexDevice> deviceList2 = this.org.getDeviceList();
            // deviceCount counts every device, connected or not, and drives the count text color,
            // the arrow and the click area.
            this.deviceCount = deviceList2 == null ? 0 : deviceList2.size();
            this.nameView.setText(this.org.getOrgName());
            this.countView.setText(String.valueOf(this.deviceCount));
            // The org checkbox is enabled only when at least one device in the org is connected.
            this.checkBox.setEnabled(this.selectedCount > 0);
            this.checkBox.setChecked(this.allSelected);
            this.countView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), this.deviceCount > 0 ? R.color.colorKeppel : R.color.colorLightGray));
            // The arrow is at 0 degrees when this is the last row or the next row is another org,
            // meaning no device rows follow, and at 90 degrees otherwise. For example, rows [org,
            // device] give 90 for row 0. The last-index check runs first, so get(i + 1) is never
            // read past the end.
            this.arrowView.setRotation(i == CollectionsKt.getLastIndex(EvteMexAdapter.this.devices) || (EvteMexAdapter.this.devices.get(i + 1) instanceof EvteMexOrg) ? 0.0f : 90.0f);
            this.arrowView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.itemView.getContext(), this.deviceCount > 0 ? R.color.colorEmperor : R.color.colorEvteMexDisable)));
            this.clickView.setClickable(this.deviceCount > 0);
            // 8 is View.GONE and 0 is View.VISIBLE, so an org without devices shows no arrow, and
            // its click area was made non-clickable just above.
            this.arrowView.setVisibility(this.deviceCount <= 0 ? 8 : 0);
            this.itemView.setBackgroundResource(this.hasSelection ? R.color.colorEvteMexSelected : R.color.colorTransparent);
        }
    }

    public EvteMexAdapter(EvteMexCallback listener, EvteMexViewModel evteMexViewModel) {
        this.listener = listener;
        this.presenter = evteMexViewModel;
        // Stable ids come from each item's hashCode in getItemId, so equal items share an id.
        setHasStableIds(true);
        // Starts empty, so getItemCount is 0 until the observer supplies rows.
        this.devices = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.devices.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        return this.devices.get(i).hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Positions outside the list fall back to type 0, the org type, instead of throwing.
        return (i < 0 || i >= getItemCount()) ? 0 : this.devices.get(i) instanceof EvteMexDevice ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BatchViewHolder batchViewHolder = (BatchViewHolder) holder;
        // The index passed to bind is the position argument.
        batchViewHolder.bind(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 inflates the device layout and every other value inflates the org layout,
        // matching getItemViewType.
        return i == 1 ? new DeviceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.batch_control_device, viewGroup, false), this.presenter) : new OrgViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.batch_control_org, viewGroup, false), this.presenter);
    }
}
