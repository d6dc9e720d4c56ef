package app.notify;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import a2.ToolbarBinding;

import app.lobby.org.DeviceListAdapter;
import app.lobby.org.DeviceListFragment;
import app.lobby.tasks.LobbyViewModel;

import kotlin.jvm.internal.Ref;

import life.roehl.home.api.data.device.DevicePolicyDocument;
import life.roehl.home.api.data.org.LobbyData;
import life.roehl.home.api.data.org.OrgData;

/**
 * Fills one org page of the lobby from the lobby data of all orgs: a card per device policy of the
 * page's org, and the no-devices label when the org has none. Once data has arrived it sets the
 * shared flag, so a later end of loading keeps the data instead of fetching the page again.
 */
public final class LobbyDataObserver implements Observer<Map<String, List<LobbyData>>> {
    public final DeviceListFragment fragment;
    public final Ref.BooleanRef initializing;
    public final LobbyViewModel viewModel;

    public LobbyDataObserver(DeviceListFragment fragment, Ref.BooleanRef initializing, LobbyViewModel viewModel) {
        this.fragment = fragment;
        this.initializing = initializing;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Map<String, List<LobbyData>> lobbyDataByOrg) {
        final String orgId = fragment.getOrgId();
        final ToolbarBinding binding = fragment.getBinding();
        final Context context = fragment.getContext();
        if (lobbyDataByOrg == null || orgId == null || binding == null || context == null) {
            return;
        }
        initializing.element = true;
        List<LobbyData> lobbies = lobbyDataByOrg.get(orgId);
        if (lobbies == null) {
            lobbies = Collections.emptyList();
        }
        List<DevicePolicyDocument> policies = viewModel.getDevicePolicies(orgId);
        if (policies == null) {
            policies = Collections.emptyList();
        }
        final OrgData org = new OrgData(orgId, viewModel.orgInfoMap.get(orgId), null, null);
        binding.refreshLayout.setRefreshing(false);
        binding.deviceList.setAdapter(new DeviceListAdapter(context, org, lobbies, policies));
        binding.lblNoDevices.setVisibility(policies.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
