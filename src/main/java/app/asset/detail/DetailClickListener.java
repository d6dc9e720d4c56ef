/*
 * Handles every clickable control on AssetDeviceDetailActivity through one listener class, with
 * the action code chosen at construction selecting the branch. Each branch reads state that the
 * activity already holds: the device, nickname, organisation list, binding and filter value. From
 * there it launches an activity for a result, opens a picker or dialog, copies text or opens the
 * manual link.
 */
package app.asset.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import dialog.SimpleDialog;
import dialog.SinglePickerDialog;
import values.ManualUrls;

import life.roehl.home.R;
import life.roehl.home.account.asset.AssetDeviceDetailActivity;
import life.roehl.home.api.data.device.AssetDevice;
import life.roehl.home.m001.filter.FilterStatusActivity;
import life.roehl.home.organization.RenameDeviceActivity;
import life.roehl.home.util.AppUtils;

public final class DetailClickListener implements View.OnClickListener {
    /**
     * 0 starts renaming, 1 picks an organisation, 2 copies the ID, 3 opens the manual, 4 asks to
     * unbind, and any other value opens the filter status screen.
     */
    public final int action;
    public final AssetDeviceDetailActivity activity;

    public DetailClickListener(AssetDeviceDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AssetDeviceDetailActivity activity = this.activity;

                String productId = activity.device.getProductId();
                String deviceName = activity.device.getDeviceName();
                String nickname = activity.nickname;
                Intent intent = new Intent(activity, RenameDeviceActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("device_nickname", nickname);
                // Request code 1 lets the activity tell the rename result apart from the filter
                // result (code 2).
                activity.startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                AssetDeviceDetailActivity activity = this.activity;

                List<Pair<String, String>> orgs = activity.orgs;
                String selectedOrg = activity.selectedOrg;
                // With no organisations there is nothing to pick, so the click is ignored.
                if (orgs == null || orgs.isEmpty()) {
                    return;
                }
                String title = activity.getString(R.string.asset_detail_label_selection_org);
                // the picker shows the second value of each organisation pair
                ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orgs, 10));
                Iterator<Pair<String, String>> iterator = orgs.iterator();
                while (iterator.hasNext()) {
                    names.add(iterator.next().getSecond());
                }
                // selectedOrg preselects the current entry, and OrgPickerListener receives the
                // full pairs so it can map the chosen name back.
                SinglePickerDialog.newInstance(title, names, selectedOrg)
                        .showPicker(activity.getSupportFragmentManager(), new OrgPickerListener(orgs, activity));
                return;
            }
            case 2: {
                AssetDeviceDetailActivity activity = this.activity;

                // The text is read from the bound idText view at click time, so it copies whatever
                // that view currently shows.
                AppUtils.copyToClipboard(activity, activity.binding.idText.getText());
                return;
            }
            case 3: {
                AssetDeviceDetailActivity activity = this.activity;

                // The manual URL depends on the device type and opens through a chooser for
                // ACTION_VIEW.
                AppUtils.startChooser(activity, new Intent("android.intent.action.VIEW", Uri.parse(ManualUrls.urlFor(activity.device.getType()))));
                return;
            }
            case 4: {
                AssetDeviceDetailActivity activity = this.activity;

                SimpleDialog simpleDialog = new SimpleDialog(activity);
                simpleDialog.showTitle(activity.getString(R.string.asset_unbind));
                String string = activity.getString(R.string.asset_unbind_alert);
                TextView textView = (TextView) simpleDialog.findViewById(R.id.txt_message);
                textView.setText(string);
                // Only the positive button gets a custom listener; the negative button uses the
                // default behaviour.
                simpleDialog.setPositiveButton(activity.getString(R.string.asset_unbind), new UnbindAlertListener(activity, simpleDialog));
                SimpleDialog.setNegativeButtonDefault(simpleDialog, activity.getString(R.string.label_cancel), null, 2);
                // The dialog is kept on the activity so that DialogDismissAction can clear it
                // again.
                activity.unbindDialog = simpleDialog;
                simpleDialog.show();
                return;
            }
            default: {
                AssetDeviceDetailActivity activity = this.activity;

                String productId = activity.device.getProductId();
                String deviceName = activity.device.getDeviceName();
                int hepa = activity.hepaValue;
                Intent intent = new Intent(activity, FilterStatusActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("hepa", hepa);
                // Request code 2 marks the filter status result; the hepa value is passed so that
                // screen starts from the activity's current reading.
                activity.startActivityForResult(intent, 2);
                return;
            }
        }
    }
}
