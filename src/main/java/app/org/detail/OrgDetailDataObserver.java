/*
 * LiveData observer for OrgDetailActivity whose action number decides which stream it handles.
 * Action 0 expects a loading flag and shows or dismisses the loading dialog. Any other action
 * expects the member list and redraws the header panel from it, using the view model's current
 * policy and org info. It then hands both the list and the policy to the adapter, so the rows are
 * rebound with the same permissions as the header.
 */
package app.org.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import java.util.List;

import app.di.BaseActivity;

import app.binding.ListPanelBinding;

import life.roehl.home.R;
import life.roehl.home.api.data.org.user.OrgRole;
import life.roehl.home.api.data.org.user.OrgUser;
import life.roehl.home.api.data.org.user.OrgUserPolicy;
import life.roehl.home.organization.detail.OrgDetailActivity;

import androidx.lifecycle.Observer;

import runtime.Logger;

public final class OrgDetailDataObserver implements Observer<Object> {

  public final int action;

  public final OrgDetailActivity activity;

  public OrgDetailDataObserver(OrgDetailActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object v) {
    switch (action) {
      case 0 -> {
        BaseActivity activity = this.activity;

        // A null value would fail when unboxed, so this stream must only carry TRUE or FALSE.
        Boolean loading = (Boolean)v;

        int requestCode = OrgDetailActivity.requestCode;
        if (loading) {
          activity.showLoadingDialog("");
        } else {
          activity.dismissLoadingDialog();
        }
      }
      default -> {
        OrgDetailActivity activity = this.activity;

        List<OrgUser> users = (List<OrgUser>)v;

        OrgDetailViewModel viewModel = activity.viewModel;

        OrgUserPolicy policy = viewModel.currentPolicy;

        ListPanelBinding binding = activity.binding;

        OrgRole role = policy.getRole();
        // The edit icons and the second panel's clickability follow whether the viewer's role has
        // admin rights; a null role counts as no rights.
        boolean canManage = role != null && role.hasAdminRight() ? true : false;

        ImageView icon = binding.firstIcon;

        icon.setVisibility(canManage ? View.VISIBLE : View.GONE);

        binding.secondIcon.setVisibility(canManage ? View.VISIBLE : View.GONE);

        ((TextView)binding.secondPanel).setClickable(canManage);

        // groupB is hidden only for Root and is shown for every other role, including a null role.
        binding.groupB.setVisibility(policy.getRole() == OrgRole.Root ? View.GONE : View.VISIBLE);

        Group groupA = binding.groupA;
        OrgDetailViewModel currentViewModel = activity.viewModel;
        // groupA shows only when the viewer is Root and the org is not marked protected, and a
        // protected value of null counts as unprotected. Example: Root with protected FALSE gives
        // 1 and VISIBLE; Root with TRUE, or Admin with any value, gives 0 and GONE.
        int showGroupA = currentViewModel.currentPolicy.getRole() == OrgRole.Root && !Logger.areEqual(currentViewModel.orgInfo.getProtected(), Boolean.TRUE) ? 1 : 0;

        int groupVisibility = (showGroupA != 0) ? View.VISIBLE : View.GONE;
        groupA.setVisibility(groupVisibility);

        ListPanelBinding currentBinding = activity.binding;

        // The member count becomes the string resource's argument; for example, three users pass
        // "3".
        String str = String.valueOf(users.size());
        str = activity.getString(R.string.org_detail_label_member_count, str);
        ((TextView)currentBinding.firstPanel).setText(str);

        OrgUserAdapter adapter = activity.adapter;
        OrgDetailViewModel latestViewModel = activity.viewModel;
        OrgUserPolicy currentPolicy = latestViewModel.currentPolicy;

        // Both fields are replaced before notifyDataSetChanged, so every rebound row sees the new
        // list and the new policy together.
        adapter.users = users;
        adapter.policy = currentPolicy;
        adapter.notifyDataSetChanged();
      }
    }
  }
}
