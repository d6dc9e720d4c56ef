/*
 * Holds typed references to the sixteen views of the device detail screen under its ScrollView
 * root. inflate inflates activity_asset_device_detail and passes the root to bind. bind looks up
 * each view by id in a fixed order and builds the binding only if all of them are present. If one
 * is missing, bind throws a NullPointerException naming the first missing id. Several fields have
 * one-letter names that do not echo their ids, so the lookup in bind is the only link between such
 * a field and its view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;

/**
 * View binding of activity_asset_device_detail, one of my devices: the owner (avatar, name, mobile), the device (nickname, organization, id, firmware, filter, manual), its contract panel and unbind.
 */
public final class ActivityAssetDeviceDetailBinding {

    /**
     * getRoot returns this view with its concrete ScrollView type.
     */
    public final ScrollView rootView;

    public final ImageView t;

    public final TextView r;

    public final TextView i;

    public final TextView deviceNickname;

    public final TextView textRename;

    public final TextView q;

    public final TextView idText;

    public final TextView textToCopy;

    public final TextView n;

    public final TextView textFilter;

    public final TextView textManual;

    public final LinearLayout j;

    public final TextView c;

    public final TextView l;

    public final TextView f;

    public final TextView textUnbind;

    /**
     * The parameter order mirrors the lookup order in bind; swapping two TextView arguments still
     * compiles but binds the wrong views.
     */
    public ActivityAssetDeviceDetailBinding(ScrollView rootView, ImageView t, TextView r, TextView i, TextView deviceNickname, TextView textRename, TextView q, TextView idText, TextView textToCopy, TextView n, TextView textFilter, TextView textManual, LinearLayout j, TextView c, TextView l, TextView f, TextView textUnbind) {
        this.rootView = rootView;
        this.t = t;
        this.r = r;
        this.i = i;
        this.deviceNickname = deviceNickname;
        this.textRename = textRename;
        this.q = q;
        this.idText = idText;
        this.textToCopy = textToCopy;
        this.n = n;
        this.textFilter = textFilter;
        this.textManual = textManual;
        this.j = j;
        this.c = c;
        this.l = l;
        this.f = f;
        this.textUnbind = textUnbind;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityAssetDeviceDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params to the inflated root without attaching it; the root is
     * added only when attachToParent is true, and in that case a null parent makes addView throw
     * NullPointerException.
     */
    public static ActivityAssetDeviceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_asset_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAssetDeviceDetailBinding bind(View rootView) {
        // Holds the id of the current lookup, so after a break it identifies the first view that
        // was missing.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            // Lookups run in a fixed order: t comes from image_avatar, r from text_user_name and i
            // from text_user_mobile.
            id = R.id.image_avatar;
            ImageView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }
            id = R.id.text_user_name;
            TextView r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }
            id = R.id.text_user_mobile;
            TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.text_device_nickname;
            TextView deviceNickname = ViewBindings.findChildViewById(rootView, id);
            if (deviceNickname == null) {
                break missingId;
            }
            id = R.id.text_rename;
            TextView textRename = ViewBindings.findChildViewById(rootView, id);
            if (textRename == null) {
                break missingId;
            }
            // q comes from text_org_name, and textToCopy below is bound from text_copy_id.
            id = R.id.text_org_name;
            TextView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.text_device_id;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }
            id = R.id.text_copy_id;
            TextView textToCopy = ViewBindings.findChildViewById(rootView, id);
            if (textToCopy == null) {
                break missingId;
            }
            // n comes from text_firmware.
            id = R.id.text_firmware;
            TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.text_filter;
            TextView textFilter = ViewBindings.findChildViewById(rootView, id);
            if (textFilter == null) {
                break missingId;
            }
            id = R.id.text_manual;
            TextView textManual = ViewBindings.findChildViewById(rootView, id);
            if (textManual == null) {
                break missingId;
            }
            // j is the only LinearLayout field and comes from contract_panel; c, l and f then come
            // from text_contract_id, text_start_date and text_stop_date, in that order.
            id = R.id.contract_panel;
            LinearLayout j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.text_contract_id;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.text_start_date;
            TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.text_stop_date;
            TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.text_unbind;
            TextView textUnbind = ViewBindings.findChildViewById(rootView, id);
            if (textUnbind == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups succeeded, so every field of a binding built
            // here is non-null; the cast fails for a root that is not a ScrollView.
            return new ActivityAssetDeviceDetailBinding((ScrollView) rootView, t, r, i, deviceNickname, textRename, q, idText, textToCopy, n, textFilter, textManual, j, c, l, f, textUnbind);
        }
        // Yields a package:type/name string; for example, a missing unbind view reports
        // life.roehl.home:id/text_unbind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
