/*
 * Backs one column of the address picker. It inflates one row per Region in regions, shows the
 * name, and marks the row selected when the name equals the value from selectedNameProvider at
 * bind time. The list is replaced from outside by assigning regions and calling
 * notifyDataSetChanged. Each row's click listener is given its view holder and this adapter.
 */
package address.picker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;


import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.R;
import life.roehl.home.widget.locale.address.Region;

public final class RegionAdapter extends RecyclerView.Adapter {

    /**
     * Called on every bind, so a change of selection shows only after the rows are rebound.
     */
    public final Function0<String> selectedNameProvider;
    public final Function1<Region, Unit> onRegionSelected;

    /**
     * Starts empty, so getItemCount returns 0 before any data is assigned.
     */
    public List<Region> regions = CollectionsKt.emptyList();

    @SuppressLint("NotifyDataSetChanged")
    public final class RegionViewHolder extends BaseViewHolder {

        public Region boundRegion;

        public RegionViewHolder(View view) {
            super(view);
            view.setOnClickListener(new RegionClickListener(this, RegionAdapter.this));
        }

        @Override
        public void bind(Object item) {
            Region region = (Region) item;
            ((TextView) itemView.findViewById(R.id.text_name))
                    .setSelected(Intrinsics.areEqual(region.name, selectedNameProvider.invoke()));
            ((TextView) itemView.findViewById(R.id.text_name)).setText(region.name);
            // Updated on each bind, because RecyclerView reuses a holder for other positions; the
            // holder then refers to the region it currently shows.
            boundRegion = region;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(regions.get(position));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public RegionAdapter(Function0<String> selectedNameProvider, Function1<? super Region, Unit> onRegionSelected) {
        this.selectedNameProvider = selectedNameProvider;
        this.onRegionSelected = (Function1<Region, Unit>) onRegionSelected;
    }
}
