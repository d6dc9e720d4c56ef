/*
 * On each page selection, updates the tabs and sets the fragment's selected org to the id at that
 * position. It then applies the selection and saves it as the last watched org for the home page.
 */
package app.lobby.tasks;

import androidx.viewpager2.widget.ViewPager2;

import app.support.KeyValueStorage;
import life.roehl.home.lobby.LobbyFragment;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final LobbyFragment fragment;

    public PageChangeListener(final LobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(final int n) {
    }

    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public void onPageSelected(final int n) {
        final LobbyFragment fragment = this.fragment;
        final Integer position = n;
        fragment.updateTabs(position);
        final OrgTabsAdapter adapter = fragment.tabAdapter;
        // With no adapter, or with a position out of range, the id becomes null, and that null is
        // then selected and saved.
        fragment.selectedOrgId = adapter == null || n < 0 || n >= adapter.orgIds.size() ? null : adapter.orgIds.get(n);
        fragment.selectOrg(fragment.selectedOrgId);
        fragment.getAccountStore().putString("LAST_WATCHED_ORG_ID_ON_HOME_PAGE", fragment.selectedOrgId);
    }
}
