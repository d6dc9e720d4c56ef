/*
 * Collects the views of the Wi-Fi and bind step of pairing into one holder. inflate produces the
 * layout detached and passes it to bind. bind resolves thirteen child views by id in a fixed
 * order: the two text fields, the rental checkbox, the texts, the device picture, the button, the
 * two constraint Groups and the three icons. The first id not found stops the lookup and throws a
 * NullPointerException carrying its resource name. Otherwise the root is cast to ConstraintLayout
 * and the holder is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of fragment_bind_device, the Wi-Fi and bind step of pairing: the SSID and password
 * fields with their clear icons and the SSID list icon, the device's id and picture, the
 * organisation row (groupOrg), the rental box (groupRentalService) and the bind button.
 */
public final class BindDeviceBinding {

    public final ConstraintLayout rootView;
    public final EditText editSsid;
    public final EditText pwd;
    public final CheckBox checkRentalDetail;
    public final TextView textBind;
    public final TextView textDeviceId;
    public final TextView textOrg;
    public final ImageView deviceImage;
    public final TextView btnGoto;
    /**
     * Groups are ConstraintLayout helpers: visibility set on them applies to every view they
     * reference, so these hide or show whole rows at once.
     */
    public final Group groupOrg;
    public final Group groupRentalService;
    public final ImageView imageSsidCancel;
    public final ImageView imagePasswordCancel;
    public final ImageView imageWifiList;

    /**
     * Takes the views as given without checks; callers other than bind must supply non-null views
     * themselves.
     */
    public BindDeviceBinding(ConstraintLayout rootView, EditText editSsid, EditText pwd, CheckBox checkRentalDetail, TextView textBind, TextView textDeviceId, TextView textOrg, ImageView deviceImage, TextView btnGoto, Group groupOrg, Group groupRentalService, ImageView imageSsidCancel, ImageView imagePasswordCancel, ImageView imageWifiList) {
        this.rootView = rootView;
        this.editSsid = editSsid;
        this.pwd = pwd;
        this.checkRentalDetail = checkRentalDetail;
        this.textBind = textBind;
        this.textDeviceId = textDeviceId;
        this.textOrg = textOrg;
        this.deviceImage = deviceImage;
        this.btnGoto = btnGoto;
        this.groupOrg = groupOrg;
        this.groupRentalService = groupRentalService;
        this.imageSsidCancel = imageSsidCancel;
        this.imagePasswordCancel = imagePasswordCancel;
        this.imageWifiList = imageWifiList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BindDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false yields the layout's own root for bind while the parent
        // still supplies layout parameters; attaching afterwards by hand keeps that return value.
        View root = inflater.inflate(R.layout.fragment_bind_device, parent, false);
        // A null parent with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BindDeviceBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so the throw below can name it after a break.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.edit_ssid;
            EditText editSsid = ViewBindings.findChildViewById(rootView, id);
            if (editSsid == null) {
                break missingId;
            }
            id = R.id.pwd;
            // The password field's id is pwd, not edit_pwd; the field name follows the id.
            EditText pwd = ViewBindings.findChildViewById(rootView, id);
            if (pwd == null) {
                break missingId;
            }
            id = R.id.check_rental_detail;
            CheckBox checkRentalDetail = ViewBindings.findChildViewById(rootView, id);
            if (checkRentalDetail == null) {
                break missingId;
            }
            id = R.id.text_bind;
            TextView textBind = ViewBindings.findChildViewById(rootView, id);
            if (textBind == null) {
                break missingId;
            }
            id = R.id.text_device_id;
            TextView textDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (textDeviceId == null) {
                break missingId;
            }
            id = R.id.text_org;
            TextView textOrg = ViewBindings.findChildViewById(rootView, id);
            if (textOrg == null) {
                break missingId;
            }
            id = R.id.device_image;
            ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceImage == null) {
                break missingId;
            }
            id = R.id.btn_goto;
            TextView btnGoto = ViewBindings.findChildViewById(rootView, id);
            if (btnGoto == null) {
                break missingId;
            }
            id = R.id.group_org;
            Group groupOrg = ViewBindings.findChildViewById(rootView, id);
            if (groupOrg == null) {
                break missingId;
            }
            id = R.id.group_rental_service;
            Group groupRentalService = ViewBindings.findChildViewById(rootView, id);
            if (groupRentalService == null) {
                break missingId;
            }
            // If image_ssid_cancel is absent, ten lookups have already succeeded, id is left at
            // R.id.image_ssid_cancel, and the error names that icon.
            id = R.id.image_ssid_cancel;
            ImageView imageSsidCancel = ViewBindings.findChildViewById(rootView, id);
            if (imageSsidCancel == null) {
                break missingId;
            }
            id = R.id.image_password_cancel;
            ImageView imagePasswordCancel = ViewBindings.findChildViewById(rootView, id);
            if (imagePasswordCancel == null) {
                break missingId;
            }
            id = R.id.image_wifi_list;
            ImageView imageWifiList = ViewBindings.findChildViewById(rootView, id);
            if (imageWifiList == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root class throws
            // ClassCastException instead of the missing-view error.
            return new BindDeviceBinding((ConstraintLayout) rootView, editSsid, pwd, checkRentalDetail, textBind, textDeviceId, textOrg, deviceImage, btnGoto, groupOrg, groupRentalService, imageSsidCancel, imagePasswordCancel, imageWifiList);
        }
        // getResourceName turns the numeric id into its package:type/name form; for example, the
        // name ends in id/group_org when the org group is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
