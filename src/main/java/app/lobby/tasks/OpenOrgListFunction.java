/*
 * Bound reference to the fragment's openOrgList. It starts OrgListActivity for a result, passing
 * the view model's org info map and the ordered org ids. It does nothing while the fragment has no
 * activity.
 */
package app.lobby.tasks;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import life.roehl.home.api.data.org.Org;
import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.lobby.LobbyFragment;
import life.roehl.home.organization.OrgListActivity;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OpenOrgListFunction extends FunctionReferenceImpl implements Function0 {
    public OpenOrgListFunction(final Object o) {
        super(0, o, LobbyFragment.class, "openOrgList", "openOrgList()V", 0);
    }

    @Override
    public final Object invoke() {
        final LobbyFragment receiver = (LobbyFragment)this.receiver;
        final FragmentActivity activity = receiver.getActivity();
        // A null activity means the fragment is detached, so no intent can be started.
        if (activity != null) {
            final List<Org> orgs = receiver.getLobbyViewModel().orgs;
            final Map<String, OrgInfo> orgInfoMap = receiver.getLobbyViewModel().orgInfoMap;
            final Intent intent = new Intent(activity, OrgListActivity.class);
            // The info map extra is left out when null. The org order goes as the list of org ids.
            if (orgInfoMap != null) {
                intent.putExtra("org_info_map", (Serializable) orgInfoMap);
            }
            final ArrayList<String> orgIds = new ArrayList<>();
            for (Org org : orgs) {
                orgIds.add(org.getOrgId());
            }
            // ArrayList is Serializable, so putExtra stores the ids through its Serializable
            // overload. For example, orgs A and B give [A, B].
            intent.putExtra("org_id_list", orgIds);
            // Request code 2 lets the activity's result handler tell this screen's result apart
            // from the others.
            activity.startActivityForResult(intent, 2);
        }
        return Unit.INSTANCE;
    }
}
