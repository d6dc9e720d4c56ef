package address.picker;

import android.view.View;

/**
 * Row click of RegionAdapter: reports the region the row shows. A row that was never bound
 * reports nothing.
 */
public final class RegionClickListener implements View.OnClickListener {
    public final RegionAdapter.RegionViewHolder holder;
    public final RegionAdapter adapter;

    public RegionClickListener(RegionAdapter.RegionViewHolder holder, RegionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (holder.boundRegion != null) {
            adapter.onRegionSelected.invoke(holder.boundRegion);
        }
    }
}
