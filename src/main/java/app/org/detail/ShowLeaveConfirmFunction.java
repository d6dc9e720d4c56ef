/*
 * Click callback on OrgDetailActivity that asks for confirmation before leaving the organization.
 * It shows a SimpleDialog with the leave alert, a negative button and a confirm button. The
 * confirm button's LeaveOrgClickListener gets both the activity and the dialog.
 */
package app.org.detail;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import dialog.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.R;
import life.roehl.home.organization.detail.OrgDetailActivity;

import kotlin.jvm.internal.Lambda;

public final class ShowLeaveConfirmFunction extends Lambda implements Function1 {

  public final OrgDetailActivity activity;

  public ShowLeaveConfirmFunction(OrgDetailActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object arg) {
    View view = (View)arg;

    int requestCode = OrgDetailActivity.requestCode;
    // Throws NullPointerException before the dialog is created if the activity reference is null.
    Objects.requireNonNull(this.activity);

    SimpleDialog simpleDialog = new SimpleDialog(this.activity);
    String msg = this.activity.getString(R.string.org_leave_alert);
    ((TextView)simpleDialog.findViewById(R.id.txt_message)).setText(msg);
    simpleDialog.setNegativeButton();
    simpleDialog.setPositiveButton(this.activity.getString(R.string.org_leave_confirm), new LeaveOrgClickListener(
            this.activity, simpleDialog));
    // Nothing is left here; leaving happens only through the confirm button's listener.
    simpleDialog.show();

    return Unit.INSTANCE;
  }
}
