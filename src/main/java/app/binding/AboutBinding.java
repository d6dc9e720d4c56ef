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
 * View binding of activity_about: back arrow, logo, app version, website, privacy policy and contact.
 */
public final class AboutBinding {

    public final LinearLayout rootView;

    public final ImageView imageBack;

    public final ImageView imageLogo;

    public final TextView versionText;

    public final TextView websiteLabel;

    public final TextView btnPrivacy;

    public final TextView contactLabel;

    public AboutBinding(LinearLayout rootView, ImageView imageBack, ImageView imageLogo, TextView versionText, TextView websiteLabel, TextView btnPrivacy, TextView contactLabel) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.imageLogo = imageLogo;
        this.versionText = versionText;
        this.websiteLabel = websiteLabel;
        this.btnPrivacy = btnPrivacy;
        this.contactLabel = contactLabel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }
            id = R.id.image_logo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }
            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }
            id = R.id.website_label;
            TextView websiteLabel = ViewBindings.findChildViewById(rootView, id);
            if (websiteLabel == null) {
                break missingId;
            }
            id = R.id.btn_privacy;
            TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacy == null) {
                break missingId;
            }
            id = R.id.contact_label;
            TextView contactLabel = ViewBindings.findChildViewById(rootView, id);
            if (contactLabel == null) {
                break missingId;
            }
            return new AboutBinding((LinearLayout) rootView, imageBack, imageLogo, versionText, websiteLabel, btnPrivacy, contactLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
