/*
 * One click listener shared by five screens. Each constructor stores three objects and a kind
 * code, and onClick casts those objects back and runs the action for that kind. Kind 0 opens a
 * notification and marks its icon read, 1 starts device setup for an organisation, 2 swaps a view
 * for the button tip, 3 dismisses an overlay and scrolls to the bottom, and 4 (the default branch)
 * runs an org menu item and closes the menu. Because the fields are untyped, the constructor used
 * decides which casts are valid.
 */
package app.notify;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import actions.ViewClickHandler;

import app.binding.PanelBinding;
import app.device.state.M001Bindings;
import app.tutorial.TutorialHolder;

import runtime.Logger;

import dialog.OrgMenuDialog;

import java.io.Serializable;
import java.util.List;

import life.roehl.home.R;
import life.roehl.home.api.data.notify.Notification;
import life.roehl.home.lobby.LobbyActionActivity;
import life.roehl.home.pair.SetupDeviceActivity;

import app.overlay.OverlayController;

public final class ClickHandler implements View.OnClickListener {

    // Selects which of the click actions below this listener runs.
    public final int kind;
    /**
     * Their meaning depends on kind; the constructors show which object goes into which field.
     */
    public final Object first, second, third;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
                scrollDown((OverlayController) first, (M001Bindings) second, (NestedScrollView.OnScrollChangeListener) third);
                break;
            case 1: {
                LobbyActionActivity activity = (LobbyActionActivity) first;
                String orgId = (String) second;
                List orgItems = (List) third;
                Intent intent = new Intent(activity, SetupDeviceActivity.class);
                // org_items is sent only when the list is Serializable; any other list is sent as
                // null. Request code 1 routes the result back to the activity's onActivityResult.
                intent.putExtra("org_id", orgId);
                intent.putExtra("org_items", orgItems instanceof Serializable ? (Serializable) orgItems : null);
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 0: {
                NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) first;
                NotificationAdapter adapter = (NotificationAdapter) second;
                View itemView = (View) third;
                Notification notification = holder.notification;
                // The callback runs only once the holder has been bound to a notification. The
                // icon is selected in either case, which matches how onBindViewHolder marks read
                // items.
                if (notification != null) {
                    adapter.onItemClick.invoke(notification);
                }
                ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
                if (!imageView.isSelected()) {
                    imageView.setSelected(true);
                }
                break;
            }
            case 2: {
                View view = (View) third;
                PanelBinding binding = (PanelBinding) second;
                // Hides the clicked view first, then inflates the button tip stub.
                // ViewStub.inflate throws if the stub was already inflated or has no parent; that
                // exception is caught and logged, so a second click does not crash.
                view.setVisibility(View.GONE);
                try {
                    View tip = ((ViewStub) binding.lastView).inflate();
                    if (tip != null) {
                        tip.setOnClickListener(new ViewClickHandler(tip, 4));
                    }
                } catch (Exception e) {
                    Logger.log("showButtonTip failed: ", e);
                }
                break;
            }
            default: {
                OrgMenuDialog.ItemAdapter adapter = (OrgMenuDialog.ItemAdapter) first;
                OrgMenuDialog.ItemAdapter.ItemHolder holder = (OrgMenuDialog.ItemAdapter.ItemHolder) second;
                Dialog menu = (OrgMenuDialog) third;
                // The item action runs before the menu is dismissed.
                adapter.onItemClick.invoke(holder.item);
                menu.dismiss();
                break;
            }
        }
    }

    public ClickHandler(NotificationAdapter.NotificationViewHolder _this, NotificationAdapter handler, View itemView) {
        kind = 0; first = _this; second = handler; third = itemView;
    }
    public ClickHandler(final View v, TutorialHolder t, PanelBinding b) {
        kind = 2; first = t; second = b; third = v;
    }
    public ClickHandler(LobbyActionActivity handler, String orgId, List orgItem) {
        kind = 1; first = handler; second = orgId; third = orgItem;
    }
    public ClickHandler(OverlayController controller, M001Bindings bindings, NestedScrollView.OnScrollChangeListener listener) {
        kind = 3; first = controller; second = bindings; third = listener;
    }
    public ClickHandler(OrgMenuDialog.ItemAdapter adapter, OrgMenuDialog.ItemAdapter.ItemHolder holder, OrgMenuDialog menu) {
        kind = 4; first = adapter; second = holder; third = menu;
    }
    private void scrollDown(final OverlayController controller, M001Bindings bindings, final NestedScrollView.OnScrollChangeListener listener) {
        // The overlay is dismissed before the listener is attached and the scroll starts.
        // bindings.scrollView must be a NestedScrollView for the casts to succeed.
        controller.dismissOverlay();
        ((NestedScrollView) bindings.scrollView).setOnScrollChangeListener(listener);
        ((NestedScrollView) bindings.scrollView).fullScroll(View.FOCUS_DOWN);
    }
}
