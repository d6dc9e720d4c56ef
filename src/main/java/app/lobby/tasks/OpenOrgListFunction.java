package app.lobby.tasks;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import life.roehl.home.api.data.org.Org;
import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.lobby.LobbyFragment;
import life.roehl.home.organization.OrgListActivity;
import runtime.BoundReference;

/**
 * Bound reference to openOrgList. It starts OrgListActivity from the host activity with request
 * code 2, so the result reaches the activity's onActivityResult.
 */
public final class OpenOrgListFunction extends BoundReference implements Function0 {
    public OpenOrgListFunction(final Object o) {
        super(0, o, LobbyFragment.class, "openOrgList", "openOrgList()V", 0);
    }

    @Override
    public final Object invoke() {
        final LobbyFragment receiver = (LobbyFragment)this.receiver;
        final FragmentActivity activity = receiver.getActivity();
        // Does nothing while the fragment is not attached to an activity.
        if (activity != null) {
            final List<Org> orgs = receiver.getViewModel().orgs;
            final Map<String, OrgInfo> orgInfoMap = receiver.getViewModel().orgInfoMap;
            final Intent intent = new Intent(activity, OrgListActivity.class);
            // The info map extra is left out when null. The org list is sent as null when it is
            // not Serializable.
            if (orgInfoMap != null) {
                intent.putExtra("org_info_map", (Serializable) orgInfoMap);
            }
            intent.putExtra("org_id_list", orgs instanceof Serializable ? (Serializable) orgs : null);
            activity.startActivityForResult(intent, 2);
        }
        return Unit.INSTANCE;
    }
}
