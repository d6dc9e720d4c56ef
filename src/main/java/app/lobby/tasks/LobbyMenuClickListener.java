/*
 * Handles clicks on the lobby fragment's menu controls, with one action per mode fixed at
 * construction. Mode 0 navigates to the notification destination, and mode 1 opens the user QR
 * code screen with the user's nick name and mobile. Mode 2 builds the org menu dialog, wires its
 * org list and action rows to fragment callbacks, and shows it. Any other mode starts
 * LobbyActionActivity with the selected org and its lobby data. Every branch reads its state from
 * the fragment and its LobbyViewModel at click time, not at construction.
 */
package app.lobby.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import app.support.ViewUtils;
import kotlin.collections.CollectionsKt;
import dialog.ActionClickListener;
import dialog.OrgMenuDialog;
import life.roehl.home.R;
import life.roehl.home.api.data.org.LobbyData;
import life.roehl.home.api.data.org.Org;
import life.roehl.home.api.data.org.OrgData;
import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.api.data.user.UserData;
import life.roehl.home.api.data.user.UserInfo;
import life.roehl.home.lobby.LobbyActionActivity;
import life.roehl.home.lobby.LobbyFragment;
import life.roehl.home.lobby.UserQrCodeActivity;
import life.roehl.home.organization.OrgItem;
import listeners.BackClickListener;

public final class LobbyMenuClickListener implements View.OnClickListener
{
    public final int mode;
    public final LobbyFragment fragment;
    
    public LobbyMenuClickListener(final LobbyFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final LobbyFragment fragment = this.fragment;
                ViewUtils.navigate(NavHostFragment.findNavController(fragment), R.id.notification, null);
                return;
            }
            case 1: {
                final LobbyFragment fragment = this.fragment;
                final UserData user = fragment.getLobbyViewModel().getOrgStore().userData;
                // When no user data has been loaded yet, the click does nothing.
                if (user == null) {
                    return;
                }
                final Context context = view.getContext();
                final UserInfo info = user.getInfo();
                String nickName;
                // A missing info object and a missing nick name both become the empty string. The
                // mobile is passed exactly as returned, with no such fallback.
                if (info == null || (nickName = info.getNickName()) == null) {
                    nickName = "";
                }
                final String mobile = user.getMobile();
                final Intent intent = new Intent(context, UserQrCodeActivity.class);
                intent.putExtra("user_name", nickName);
                intent.putExtra("user_mobile", mobile);
                fragment.startActivity(intent);
                return;
            }
            case 2: {
                final LobbyFragment fragment = this.fragment;
                final Context context = fragment.getContext();
                // A null context means the fragment is not attached. The dialog needs a context,
                // so the click is ignored.
                if (context != null) {
                    final String orgId = fragment.selectedOrgId;
                    // The org menu is only shown once an org is selected
                    if (orgId != null && orgId.length() != 0) {
                        final Iterable orgs = fragment.getLobbyViewModel().orgs;
                        // The list is presized to the org count when orgs is a Collection, and to
                        // 10 otherwise.
                        final ArrayList<OrgData> orgDataList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orgs, 10));
                        for (Org org : (Iterable<Org>) orgs) {
                            // Each OrgData pairs an org id with the info stored under that id in
                            // orgInfoMap. An id absent from the map gives null info, and the last
                            // two fields are always null.
                            orgDataList.add(new OrgData(org.getOrgId(), fragment.getLobbyViewModel().orgInfoMap.get(org.getOrgId()), null, null));
                        }
                        final OrgMenuDialog dialog = new OrgMenuDialog(context, fragment.selectedOrgId, orgDataList);
                        final SeekToOrgFunction seekToOrg = new SeekToOrgFunction(fragment);
                        final OpenOrgListFunction openOrgList = new OpenOrgListFunction(fragment);
                        final OpenEvteMexFunction openEvteMex = new OpenEvteMexFunction(fragment);
                        final OpenMyAutomationsFunction openMyAutomations = new OpenMyAutomationsFunction(fragment);
                        // Picking an org in the dialog's list calls switchOrg on the fragment with
                        // that org's id.
                        dialog.orgAdapter.onOrgSelected = seekToOrg;
                        dialog.findViewById(R.id.layout_org_menu).setOnClickListener(new BackClickListener(dialog));
                        // Group setting opens the org list, batch control navigates to the batch
                        // control destination, and automation opens the automation list. Each
                        // row's listener also receives the dialog and a distinct index from 0 to
                        // 2.
                        dialog.findViewById(R.id.text_group_setting).setOnClickListener(new ActionClickListener(openOrgList, dialog, 0));
                        dialog.findViewById(R.id.text_batch_control).setOnClickListener(new ActionClickListener(openEvteMex, dialog, 1));
                        dialog.findViewById(R.id.text_automation).setOnClickListener(new ActionClickListener(openMyAutomations, dialog, 2));
                        dialog.show();
                    }
                }
                return;
            }
            default: {
                final LobbyFragment fragment = this.fragment;
                // Unlike mode 2, an empty org id still gets through here, because only null is
                // rejected.
                final String orgId = fragment.selectedOrgId;
                if (orgId != null) {
                    final Context context = view.getContext();
                    final List<OrgItem> orgItems = fragment.getLobbyViewModel().orgItems;
                    final List<Pair<OrgInfo, List<LobbyData>>> orgDevices = fragment.getLobbyViewModel().buildOrgLobbies(view.getContext());
                    final Intent intent = new Intent(context, LobbyActionActivity.class);
                    intent.putExtra("org_id", orgId);
                    // org_items is put as null when the list is not Serializable.
                    intent.putExtra("org_items", orgItems instanceof Serializable ? (Serializable) orgItems : null);
                    intent.putExtra("org_devices", (Serializable) orgDevices);
                    // Request code 0 sends the activity's result back to this fragment.
                    fragment.startActivityForResult(intent, 0);
                }
                return;
            }
        }
    }
}
