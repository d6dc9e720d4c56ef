/*
 * Binds a list of AssetDevice entries into rows inflated from item_asset_device. Each row shows a
 * photo chosen by SKU, a display name, the device UUID and, when the contract allows it, a due
 * date. The view holder keeps the bound device and its resolved nickname, and the click on its
 * sec_device section is routed through ClickDispatcher, which is given both the holder and this
 * adapter.
 */
package app.asset.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import account.ClickDispatcher;
import app.support.ViewUtils;

import life.roehl.home.R;
import life.roehl.home.api.data.contract.ContractStatus;
import life.roehl.home.api.data.device.AssetContract;
import life.roehl.home.api.data.device.AssetDevice;
import life.roehl.home.api.data.device.M001SkuPhotoMapper;

public final class AssetDeviceAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Not final, so the list can be replaced; getItemCount and onBindViewHolder read it directly,
     * so it must not be null.
     */
    public List<AssetDevice> devices;
    public final Function2<AssetDevice, String, Unit> onItemClick;

    public final class AssetDeviceViewHolder extends RecyclerView.ViewHolder {
        public AssetDevice device;
        /**
         * Starts empty and is overwritten on every bind, so it always matches the current device.
         */
        public String nickname = "";

        public AssetDeviceViewHolder(View view) {
            super(view);
            // The listener is attached once per holder, but it is given the holder itself rather
            // than its fields, so a recycled row reports whichever device and nickname were bound
            // last.
            view.findViewById(R.id.sec_device).setOnClickListener(new ClickDispatcher(this, AssetDeviceAdapter.this));
        }
    }

    public AssetDeviceAdapter(Context context, List<AssetDevice> list, Function2<? super AssetDevice, ? super String, Unit> function2) {
        this.context = context;
        this.devices = list;
        // The unchecked cast narrows the wildcard bounds so the field can be invoked with a
        // concrete AssetDevice and String.
        this.onItemClick = (Function2<AssetDevice, String, Unit>) function2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AssetDeviceViewHolder assetDeviceViewHolder = (AssetDeviceViewHolder) viewHolder;

        Object obj = this.devices.get(i);
        assetDeviceViewHolder.device = (AssetDevice) obj;
        String assetName = ((AssetDevice) obj).getAssetName();
        // An asset name that is null or empty falls back to the localized name of the device type;
        // for example, "" becomes getString(type.getNameId()).
        assetDeviceViewHolder.nickname = assetName == null || assetName.length() == 0 ? this.context.getString(assetDeviceViewHolder.device.getType().getNameId()) : assetDeviceViewHolder.device.getAssetName();
        View view = assetDeviceViewHolder.itemView;
        ((ImageView) view.findViewById(R.id.device_image)).setImageResource(M001SkuPhotoMapper.INSTANCE.getM001PhotosBySku(assetDeviceViewHolder.device.getSku()).getPowerOn());
        ((TextView) view.findViewById(R.id.device_nickname)).setText(assetDeviceViewHolder.nickname);
        ((TextView) view.findViewById(R.id.text_device_id)).setText(assetDeviceViewHolder.device.getDeviceUuid());
        TextView textView = (TextView) view.findViewById(R.id.text_due_date);
        AssetContract contract = assetDeviceViewHolder.device.getContract();
        ContractStatus status;
        // The due date is shown only when the contract, its status and its stoppedAt value are all
        // present and the status reports valid; every other case falls through to hiding the view.
        if (contract != null && (status = contract.getStatus()) != null && status.isValid()) {
            AssetContract contract2 = assetDeviceViewHolder.device.getContract();
            if ((contract2 != null ? contract2.getStoppedAt() : null) != null) {
                // 0 is View.VISIBLE.
                textView.setVisibility(0);
                textView.setText(textView.getContext().getString(R.string.pair_label_contract_due_date, ViewUtils.formatDate(assetDeviceViewHolder.device.getContract().getStoppedAt())));
                // This returns early so the hiding step below does not undo the shown date.
                return;
            }
        }
        // 8 is View.GONE; the view must be hidden explicitly because a recycled row may still be
        // showing a previous device's date.
        textView.setVisibility(8);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AssetDeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_asset_device, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.devices.size();
    }
}
