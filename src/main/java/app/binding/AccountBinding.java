/*
 * Holds typed references to the root and ten child views of the profile tab, so the fragment reads
 * them without its own lookups. inflate inflates fragment_account and hands the root to bind. bind
 * looks up every view by id in a fixed order, stops at the first one that is absent, and only then
 * calls the constructor. Every field is therefore non-null when the binding is built through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;

/**
 * View binding of fragment_account, the profile tab: avatar, name and phone, then one row per screen it opens.
 */
public final class AccountBinding {

    public final LinearLayout rootView;

    public final ImageView userImage;

    public final TextView userName;

    public final TextView textPhone;

    public final TextView secUser;

    public final TextView secService;

    public final TextView secDevice;

    public final TextView secDoc;

    public final TextView secVideo;

    public final TextView secCustomerService;

    public final TextView secAbout;

    /**
     * Stores the views as given, with no null checks; only bind guarantees that they exist.
     */
    public AccountBinding(LinearLayout rootView, ImageView userImage, TextView userName, TextView textPhone, TextView secUser, TextView secService, TextView secDevice, TextView secDoc, TextView secVideo, TextView secCustomerService, TextView secAbout) {
        this.rootView = rootView;
        this.userImage = userImage;
        this.userName = userName;
        this.textPhone = textPhone;
        this.secUser = secUser;
        this.secService = secService;
        this.secDevice = secDevice;
        this.secDoc = secDoc;
        this.secVideo = secVideo;
        this.secCustomerService = secCustomerService;
        this.secAbout = secAbout;
    }

    /**
     * Returns the concrete LinearLayout type, so callers need no cast.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent with attach false lets the root take the parent's layout
     * params; the root is added by hand only when asked, and a null parent with attachToParent
     * true fails at addView.
     */
    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountBinding bind(View rootView) {
        // Set before each lookup so the throw below can report whichever id was tried last.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.user_image;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }
            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            id = R.id.text_phone;
            TextView textPhone = ViewBindings.findChildViewById(rootView, id);
            if (textPhone == null) {
                break missingId;
            }
            id = R.id.sec_user;
            TextView secUser = ViewBindings.findChildViewById(rootView, id);
            if (secUser == null) {
                break missingId;
            }
            id = R.id.sec_service;
            TextView secService = ViewBindings.findChildViewById(rootView, id);
            if (secService == null) {
                break missingId;
            }
            id = R.id.sec_device;
            TextView secDevice = ViewBindings.findChildViewById(rootView, id);
            if (secDevice == null) {
                break missingId;
            }
            id = R.id.sec_doc;
            TextView secDoc = ViewBindings.findChildViewById(rootView, id);
            if (secDoc == null) {
                break missingId;
            }
            id = R.id.sec_video;
            TextView secVideo = ViewBindings.findChildViewById(rootView, id);
            if (secVideo == null) {
                break missingId;
            }
            id = R.id.sec_customer_service;
            TextView secCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (secCustomerService == null) {
                break missingId;
            }
            id = R.id.sec_about;
            TextView secAbout = ViewBindings.findChildViewById(rootView, id);
            if (secAbout == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeeded; the cast fails if rootView is not a
            // LinearLayout.
            return new AccountBinding((LinearLayout) rootView, userImage, userName, textPhone, secUser, secService, secDevice, secDoc, secVideo, secCustomerService, secAbout);
        }
        // Produces a readable name such as life.roehl.home:id/sec_video instead of the bare
        // integer, so the crash message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
