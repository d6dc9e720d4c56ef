/*
 * ViewPager2 adapter with one page per tab name. Each page is a new ReportDetailFragment whose
 * arguments carry that tab's report list, plus the product id and device name shared by all pages.
 */
package app.report;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class ReportPagerAdapter
        extends FragmentStateAdapter {
    /**
     * Page order: position n shows tabs.get(n), and the list size is the page count.
     */
    public final List<String> tabs;
    public final Map<String, List<ReportItem>> reportsByTab;
    public final String productId;
    public final String deviceName;

    public ReportPagerAdapter(Fragment fragment, List<String> list,
                              Map<String, ? extends List<? extends ReportItem>> map, String str,
                              String str2) {
        super(fragment);
        this.tabs = list;
        this.reportsByTab = (Map<String, List<ReportItem>>) (Map) map;
        this.productId = str;
        this.deviceName = str2;
    }

    @Override
    public Fragment createFragment(int position) {
        String tab = this.tabs.get(position);
        // A tab with no entry in the map gives null, and a list that is not Serializable is also
        // stored as null under REPORT_DATA, so a detail page can receive no list.
        List<ReportItem> list = this.reportsByTab.get(tab);
        ReportDetailFragment.Companion companion = ReportDetailFragment.Companion;
        String productId = this.productId;
        String deviceName = this.deviceName;
        Fragment fragment = new ReportDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("REPORT_DATA", list instanceof Serializable ? (Serializable) list : null);
        bundle.putString("product_id", productId);
        bundle.putString("device_name", deviceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.tabs.size();
    }
}
