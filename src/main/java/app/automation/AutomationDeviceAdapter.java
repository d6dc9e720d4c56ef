/*
 * Shows the automation's target devices as cards in a RecyclerView, backed by the public devices
 * list that getItemCount and binding read directly. Each card shows power state, a name and a mode
 * status. While the adapter is editable, a long press on a powered-on card reports that device
 * through onDeviceSelected. addOrUpdateDevice inserts or replaces a device by id, redraws every
 * row and then fires onChanged.
 */
package app.automation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.list.BaseViewHolder;
import account.ClickDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import runtime.Logger;
import android.view.LayoutInflater;

import life.roehl.home.R;
import life.roehl.home.api.data.automation.AutomationDevice;
import life.roehl.home.api.data.device.m001.M001UserMode;

public final class AutomationDeviceAdapter extends RecyclerView.Adapter {
    public final Function0<Unit> onChanged;

    /**
     * DeviceLongClickListener reads this flag; when it is false, long presses no longer select
     * devices.
     */
    public boolean editable = true;

    public @NonNull
    final Function1<AutomationDevice, Unit> onDeviceSelected;

    @NonNull
    public List<AutomationDevice> devices = new ArrayList<>();

    @Override public int getItemCount() { return devices.size(); }

    public AutomationDeviceAdapter(
            @NonNull Function1<? super AutomationDevice, Unit> onDeviceSelected,
            Function0<Unit> onChanged
    ) {
        // This is an unchecked cast. A callback that accepts any supertype of AutomationDevice
        // also accepts AutomationDevice, so calling it with a device stays type-correct.
        this.onDeviceSelected = (Function1<AutomationDevice, Unit>) onDeviceSelected;
        this.onChanged = onChanged;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AutomationDeviceAdapter.DeviceViewHolder deviceHolder =
                (AutomationDeviceAdapter.DeviceViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates DeviceViewHolder.
        deviceHolder.bind(devices.get(position));
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_device_card, parent, false);
        return new DeviceViewHolder(view);
    }

    public final class DeviceViewHolder extends BaseViewHolder<AutomationDevice> {
        @Override
        public void bind(AutomationDevice device) {
            Context context = itemView.getContext();
            // Both powerImage and statusView mirror getOn through their selected state.
            powerImage.setSelected(device.getOn());

            // A null or empty asset name falls back to the device's default name for this context.
            nameView.setText(
                    device.getAssetName() == null || device.getAssetName().isEmpty()
                            ? device.getDefaultName(context)
                            : device.getAssetName()
            );
            statusView.setSelected(device.getOn());
            // An off device shows the turn-off text whatever its mode. An on device shows MANUAL,
            // SLEEP or STRONG by name, and any other mode, null included, falls through to auto.
            statusView.setText(
                    !device.getOn()
                            ? context.getString(R.string.batch_m001_action_turn_off)
                            : device.getMode() == M001UserMode.MANUAL
                            ? context.getString(R.string.automation_select_device_status, context.getString(R.string.m001_action_manual))
                            : device.getMode() == M001UserMode.SLEEP
                            ? context.getString(R.string.automation_select_device_status, context.getString(R.string.m001_action_sleep))
                            : device.getMode() == M001UserMode.STRONG
                            ? context.getString(R.string.automation_select_device_status, context.getString(R.string.m001_action_strong))
                            : context.getString(R.string.automation_select_device_status, context.getString(R.string.m001_action_auto))
            );

            // The device is stored after the views are set. The long-press listener reads this
            // field, which is null before the first bind.
            this.device = device;
        }

        public final View powerImage;
        public final TextView nameView, statusView;
        public AutomationDevice device;

        public DeviceViewHolder(View view) {
            super(view);

            powerImage = view.findViewById(R.id.image_power);
            nameView = view.findViewById(R.id.text_name);
            statusView = view.findViewById(R.id.text_status);

            // Listeners are attached once per holder and read holder.device when the event fires,
            // so a recycled holder keeps its listeners.
            view.setOnClickListener(new ClickDispatcher(AutomationDeviceAdapter.this, this));

            view.setOnLongClickListener(new DeviceLongClickListener(AutomationDeviceAdapter.this, this));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void addOrUpdateDevice(AutomationDevice device) {
        int index = -1;
        // Ids are compared with Logger.areEqual. The first match is replaced; if nothing matches,
        // the device is appended at the end.
        for (int i = 0; i < devices.size(); i++) {
            if (Logger.areEqual(devices.get(i).getId(), device.getId())) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            devices.add(device);
        } else {
            devices.set(index, device);
        }

        // Every row is redrawn whether the device was added or replaced. onChanged runs only after
        // both the list and the view are updated.
        notifyDataSetChanged();

        onChanged.invoke();
    }
}
