/*
 * Observer for three kinds of lobby values, where the mode fixed at construction decides how the
 * untyped value is cast and applied. Mode 0 takes a notification list and toggles the unread
 * message icon, and mode 1 takes a title string for the panel. Any other mode takes a pair of an
 * org list and an org info map. From these it rebuilds the org pager and tabs, then restores and
 * applies the selected org. Modes 1 and default check fragment.binding for null and skip the view
 * work when it is absent.
 */
package app.lobby.tasks;

import android.content.Context;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.binding.PanelBinding;
import app.support.KeyValueStorage;
import kotlin.collections.CollectionsKt;
import life.roehl.home.api.data.notify.Notification;
import life.roehl.home.api.data.org.Org;
import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.lobby.LobbyFragment;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class LobbyStateObserver implements Observer<Object> {
    public final int mode;
    public final LobbyFragment fragment;

    public LobbyStateObserver(final LobbyFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final LobbyFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                final List notifications = (List) o;
                // Only the 15 most recent notifications are checked for an unread one
                Object firstUnread = null;
                final Iterator iterator = CollectionsKt.take(notifications, 15).iterator();
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    // read is compared with Boolean.FALSE, so a null read flag counts as read. For
                    // example, read values [true, null, false] make the third notification the
                    // first unread one.
                    if (Intrinsics.areEqual(((Notification) next).getRead(), Boolean.FALSE)) {
                        firstUnread = next;
                        break;
                    }
                }
                final boolean hasUnread = firstUnread != null;
                // The icon is refreshed only when the unread state flips, so repeated updates with
                // the same state do not redraw it.
                if (fragment.hasUnreadMessage != hasUnread) {
                    fragment.hasUnreadMessage = hasUnread;
                    fragment.updateMessageIcon();
                }
                return;
            }
            case 1: {
                final String text = (String) o;
                final PanelBinding binding = fragment.binding;
                TextView textView = null;
                if (binding != null) {
                    textView = binding.titleText;
                }
                if (textView != null) {
                    textView.setText(text);
                }
                return;
            }
            default: {
                final Pair pair = (Pair) o;
                final List orgs = (List) pair.getFirst();
                final Map orgInfoMap = (Map) pair.getSecond();
                final PanelBinding binding = fragment.binding;
                if (binding != null) {
                    // An empty info map stops the refresh spinner and keeps pull-to-refresh
                    // enabled only while no tabs exist. Otherwise refresh is disabled and the
                    // pager keeps as many offscreen pages as the map has entries. For example, 3
                    // entries keep 3 pages alive on each side.
                    if (orgInfoMap.isEmpty()) {
                        ((SwipeRefreshLayout) binding.refresher).setRefreshing(false);
                        ((SwipeRefreshLayout) binding.refresher).setEnabled(((TabLayout) binding.tabs).getTabCount() == 0);
                    } else {
                        ((SwipeRefreshLayout) binding.refresher).setEnabled(false);
                        ((ViewPager2) binding.pager).setOffscreenPageLimit(!orgInfoMap.isEmpty() ? orgInfoMap.size() : -1);
                        final ArrayList<String> orgIds = new ArrayList<>();
                        final ArrayList<String> orgNames = new ArrayList<>();
                        // orgIds and orgNames stay index-aligned, because an org with no info
                        // entry or no name still adds an empty name. Position i is therefore named
                        // for orgIds[i].
                        for (Org org : (List<Org>) orgs) {
                            orgIds.add(org.getOrgId());
                            final OrgInfo info = (OrgInfo) orgInfoMap.get(org.getOrgId());
                            String orgName;
                            if (info == null || (orgName = info.getOrgName()) == null) {
                                orgName = "";
                            }
                            orgNames.add(orgName);
                        }
                        final PanelBinding pagerBinding = fragment.binding;
                        if (pagerBinding != null) {
                            final ViewPager2 viewPager = (ViewPager2) pagerBinding.pager;
                            if (viewPager != null) {
                                final Context context = fragment.getContext();
                                if (context != null) {
                                    final PanelBinding tabBinding = fragment.binding;
                                    TabLayout tabLayout;
                                    if (tabBinding == null) {
                                        tabLayout = null;
                                    } else {
                                        tabLayout = (TabLayout) tabBinding.tabs;
                                    }
                                    if (tabLayout != null) {
                                        // A new OrgTabsAdapter replaces any earlier one on each
                                        // update. It is stored on the fragment so that page
                                        // changes and the restore below can map positions to org
                                        // ids.
                                        viewPager.setAdapter(fragment.tabAdapter = new OrgTabsAdapter(context, orgIds, orgNames, fragment));
                                        // TabLayoutMediator links each tab to its page and hands
                                        // the per-position tab setup to LobbyPageListener with
                                        // mode 1.
                                        new TabLayoutMediator(tabLayout, viewPager, new LobbyPageListener(fragment, 1)).attach();
                                    }
                                }
                            }
                        }
                        // Restore the org that was last shown on the home page
                        Integer position = null;
                        // A stored id takes precedence over the current selection. If that id is
                        // not among the tabs, indexOfOrg returns -1, and position becomes -1
                        // rather than null.
                        final String lastOrgId = fragment.getAccountStore().getString("LAST_WATCHED_ORG_ID_ON_HOME_PAGE");
                        if (lastOrgId != null) {
                            fragment.selectedOrgId = lastOrgId;
                            final OrgTabsAdapter adapter = fragment.tabAdapter;
                            if (adapter != null) {
                                position = adapter.indexOfOrg(lastOrgId);
                            }
                        }
                        final String currentOrgId = fragment.selectedOrgId;
                        // When neither a stored id nor a current id exists, the first org in the
                        // list becomes the selection.
                        if (currentOrgId == null || currentOrgId.length() == 0) {
                            fragment.selectedOrgId = ((Org) CollectionsKt.first(orgs)).getOrgId();
                        }
                        // selectOrg, updateTabs and scrollToTab run in this order with the same
                        // position. That position is null when no id was stored or no adapter
                        // exists.
                        fragment.selectOrg(fragment.selectedOrgId);
                        fragment.updateTabs(position);
                        fragment.scrollToTab(position);
                    }
                }
                return;
            }
        }
    }
}
