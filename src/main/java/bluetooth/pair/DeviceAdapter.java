/*
 * RecyclerView adapter for scanned Bluetooth devices: add appends to the backing list and notifies
 * the view, getItemCount reports the list size, and each new row is inflated from
 * item_device_scanned with its click handed to a ClickDispatcher built from this adapter and the
 * row's holder.
 */
package bluetooth.pair;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import account.ClickDispatcher;
import android.view.LayoutInflater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.R;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
  public final Function1<BluetoothDevice, Unit> onDeviceClick;
  public final List<BluetoothDevice> devices = new ArrayList<>();

  @Override public int getItemCount() {
    return devices.size();
  }

  @Override public void onBindViewHolder(DeviceAdapter.DeviceViewHolder holder, int position) {

  }

  @Override public DeviceAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_scanned, parent, false);
    return new DeviceViewHolder(view);
  }

  /** Adds a found device at the end of the list and shows its row. */
  public void add(BluetoothDevice device) {
    devices.add(device);
    // The new device sits at the last index, e.g. adding to a two-item list inserts at position 2,
    // so only that row is refreshed instead of the whole list.
    notifyItemInserted(devices.size() - 1);
  }

  public DeviceAdapter(Function1<? super BluetoothDevice, Unit> onDeviceClick) {
    // Narrowing the wildcard holds because a function accepting any supertype also accepts a
    // BluetoothDevice.
    this.onDeviceClick = (Function1<BluetoothDevice, Unit>) onDeviceClick;
  }

  public final class DeviceViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_DEVICE = 0;

    public DeviceViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(new ClickDispatcher(DeviceAdapter.this, this));
    }
  }
}
