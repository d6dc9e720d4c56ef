/*
 * Pager adapter that creates one DeviceListFragment per org tab and builds the custom tab views.
 * Each fragment receives the org id and org name as arguments. orgIds and orgNames are parallel
 * lists indexed by position, and the page count comes from orgNames, so the two lists must be the
 * same length. Each created fragment is recorded in fragments under its position.
 */
package app.lobby.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.lobby.org.DeviceListFragment;
import life.roehl.home.R;
import kotlin.jvm.internal.Intrinsics;

public final class OrgTabsAdapter extends FragmentStateAdapter
{
    public final Context context;
    public List<String> orgIds;
    public List<String> orgNames;
    /**
     * Keyed by position, so a later createFragment call for the same position replaces the earlier
     * entry.
     */
    public ConcurrentHashMap<Integer, DeviceListFragment> fragments;
    
    public OrgTabsAdapter(final Context context, final List<String> orgIds, final List<String> orgNames, final Fragment fragment) {
        super(fragment);
        this.context = context;
        this.orgIds = orgIds;
        this.orgNames = orgNames;
        this.fragments = new ConcurrentHashMap<>();
    }
    
    @Override
    public int getItemCount() {
        return this.orgNames.size();
    }
    
    @SuppressLint("InflateParams")
    public final View createTabView(final int i, final boolean selected) {
        // The view is inflated with a null parent, so the layout params of the root view are
        // dropped, and the lint warning is suppressed above.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_org_tab, null);
        final TextView textView = inflate.findViewById(R.id.org_name);
        textView.setText(this.orgNames.get(i));
        textView.setSelected(selected);
        return inflate;
    }
    
    // Returns the tab position of the given org, or -1 when it is not listed
    public final int indexOfOrg(final String other) {
        // Linear scan using a null-safe equality check. For example, ids [a, b, c] with b give 1,
        // and with duplicate ids the first match wins.
        final Iterator<String> iterator = this.orgIds.iterator();
        int n = 0;
        int n2;
        while (true) {
            if (iterator.hasNext()) {
                if (Intrinsics.areEqual(iterator.next(), other)) {
                    n2 = n;
                    break;
                }
            }
            else {
                n2 = -1;
                break;
            }
            ++n;
        }
        return n2;
    }
    
    @Override
    public Fragment createFragment(final int i) {
        // The position indexes into both lists, so a position out of range in either list throws.
        final String orgId = this.orgIds.get(i);
        final String orgName = this.orgNames.get(i);
        final DeviceListFragment deviceListFragment = new DeviceListFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("org_id", orgId);
        arguments.putString("org_name", orgName);
        deviceListFragment.setArguments(arguments);
        this.fragments.put(i, deviceListFragment);
        return deviceListFragment;
    }
}
