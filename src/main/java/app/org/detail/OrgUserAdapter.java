/*
 * RecyclerView adapter that lists organization members and decides for each row whether the viewer
 * may manage that member. Each bind reads the users and policy fields, which OrgDetailDataObserver
 * replaces before it calls notifyDataSetChanged. The signed-in user's id comes from a
 * SessionManager that is fetched lazily through Koin. Rows show the name, a self marker, the
 * role's display name and an avatar loaded through Glide. An arrow appears only for members the
 * viewer can manage, and a click hands the holder, view, adapter and user to
 * OrgUserActionListener.
 */
package app.org.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.java.KoinJavaComponent;

import life.roehl.home.R;
import life.roehl.home.api.data.org.user.OrgRole;
import life.roehl.home.api.data.org.user.OrgRoleKt;
import life.roehl.home.api.data.org.user.OrgUser;
import life.roehl.home.api.data.org.user.OrgUserPolicy;

import runtime.Logger;

import app.support.AvatarUrlHelper;
import app.support.ImageRequests;
import app.support.SessionManager;


public final class OrgUserAdapter extends RecyclerView.Adapter<OrgUserAdapter.OrgUserViewHolder> implements KoinComponent {

  public final Context context;

  /**
   * The organization's name, passed on to the member screen as its org_name.
   */
  public String orgName;

  /**
   * Resolved on first access with no locking, so it must only be read from one thread, which here
   * is the main thread during binding.
   */
  public final Lazy sessionProvider;

  public OrgUserPolicy policy;

  public List<OrgUser> users;

  @Override
  public Koin getKoin() {
    // Uses the global Koin instance, which is where sessionProvider resolves SessionManager.
    return KoinJavaComponent.getKoin();
  }

  @Override
  public OrgUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_org_user, parent, false);

    return new OrgUserViewHolder(view);
  }

  @Override
  public void onBindViewHolder(OrgUserViewHolder viewHolder, int position) {
    OrgUser user = users.get(position);
    View itemView = viewHolder.itemView;

    OrgRole role = policy.getRole();
    boolean canManage;
    // Root may manage everyone, Admin may manage only rows whose role is Member, and any other
    // viewer role manages no one. Example: an Admin viewing another Admin gets false, and an Admin
    // viewing a Member gets true.
    if (role != OrgRole.Root && ((role != OrgRole.Admin) || (user.getRole() != OrgRole.Member))) {
      canManage = false;
    } else {
      canManage = true;
    }

    // Stored on the holder so that the click listener built below sees the same decision.
    viewHolder.canManage = canManage;

    TextView nameView = (TextView)itemView.findViewById(R.id.user_name);

    String userName = user.getUserName();

    // A null name shows as empty text rather than leaving stale text from a recycled row.
    nameView.setText(userName == null ? "" : userName);
    // The self hint is visible only when this row's user id matches the session's user id, as
    // judged by Logger.areEqual.
    itemView.findViewById(R.id.hint_self)
            .setVisibility(Logger.areEqual(user.getUserId(), ((SessionManager) sessionProvider.getValue()).getUserId()
            ) ? View.VISIBLE : View.GONE);

    TextView roleView = (TextView)itemView.findViewById(R.id.user_role);

    roleView.setText(OrgRoleKt.displayName(user.getRole(), itemView.getContext()));

    int gotoVisibility = viewHolder.canManage ? View.VISIBLE : View.GONE;
    itemView.findViewById(R.id.btn_goto).setVisibility(gotoVisibility);

    ImageView avatarView = (ImageView)itemView.findViewById(R.id.user_avatar);

    ImageRequests requests = (ImageRequests) Glide.with(avatarView.getContext());

    // Every bind reloads the avatar into the recycled view. A placeholder shows until the image
    // arrives, and full disk caching is used.
    requests.loadUrl(AvatarUrlHelper.avatarUrl(user.getUserId())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_avatar).centerCrop().into(avatarView);

    itemView.setOnClickListener(new OrgUserActionListener(viewHolder, itemView, OrgUserAdapter.this, user));
  }

  @Override
  public int getItemCount() {
    // users must be non-null, because the adapter never substitutes an empty list.
    return users.size();
  }

  public OrgUserAdapter(Context context, String orgName, OrgUserPolicy policy, List<OrgUser> users) {
    this.context = context;
    this.orgName = orgName;
    this.policy = policy;
    this.users = users;
    // NONE mode skips synchronisation; the Koin lookup runs the first time a row needs the
    // session.
    sessionProvider = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SessionManagerInjectFunction(this, null, null));
  }

  public final class OrgUserViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on every bind, so it always matches the row the holder currently shows.
     */
    public boolean canManage;

    public OrgUserViewHolder(View v) {
      super(v);
    }
  }
}
