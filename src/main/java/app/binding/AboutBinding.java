/*
 * Gives typed access to the views of two layouts through one class. The first constructor fills
 * the about-screen fields, the second fills the report-time dialog fields, and each leaves the
 * other set null. inflate inflates activity_about and passes the root to bind. bind finds each
 * required view in a fixed order and returns the about variant, or throws naming the first missing
 * id. bind never produces the dialog variant, so that one is made by calling the second
 * constructor with views the caller already holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;

/**
 * View binding of activity_about: back arrow, logo, app version, website, privacy policy and contact.
 * Also the binding of dialog_report_time_select (ReportTimeSelectDialog): the hourly, daily and
 * monthly tabs with their selection indicators; the fields of the other layout stay null.
 */
public final class AboutBinding {

    /**
     * Typed as View because it holds either a LinearLayout root from the about constructor or a
     * ConstraintLayout root from the dialog constructor.
     */
    public final View rootView;

    public final ImageView imageBack;

    public final ImageView imageLogo;

    public final TextView versionText;

    public final TextView websiteLabel;

    public final TextView btnPrivacy;

    public final TextView contactLabel;

    public final TextView textDaily;

    public final TextView textHourly;

    public final TextView textMonthly;

    public final TextView textSelectDaily;

    public final TextView textSelectHourly;

    public final TextView textSelectMonthly;

    public final TextView textTitle;

    public final View viewDailyDivider;

    public final View viewHourlyDivider;

    /** The indicators of the DAY (hourly tab), WEEK (daily tab) and MONTH scopes. */
    public final TextView dayIndicator;

    public final TextView weekIndicator;

    public final TextView monthIndicator;

    public AboutBinding(LinearLayout rootView, ImageView imageBack, ImageView imageLogo, TextView versionText, TextView websiteLabel, TextView btnPrivacy, TextView contactLabel) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.imageLogo = imageLogo;
        this.versionText = versionText;
        this.websiteLabel = websiteLabel;
        this.btnPrivacy = btnPrivacy;
        this.contactLabel = contactLabel;
        this.textDaily = null;
        this.textHourly = null;
        this.textMonthly = null;
        this.textSelectDaily = null;
        this.textSelectHourly = null;
        this.textSelectMonthly = null;
        this.textTitle = null;
        this.viewDailyDivider = null;
        this.viewHourlyDivider = null;
        this.dayIndicator = null;
        this.weekIndicator = null;
        this.monthIndicator = null;
    }

    public AboutBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, TextView textDaily,
            TextView textHourly, TextView textMonthly, TextView textSelectDaily,
            TextView textSelectHourly, TextView textSelectMonthly, TextView textTitle,
            View viewDailyDivider, View viewHourlyDivider) {
        this.rootView = rootView;
        this.imageBack = null;
        this.imageLogo = null;
        this.versionText = null;
        this.websiteLabel = null;
        this.btnPrivacy = null;
        this.contactLabel = null;
        this.textDaily = textDaily;
        this.textHourly = textHourly;
        this.textMonthly = textMonthly;
        this.textSelectDaily = textSelectDaily;
        this.textSelectHourly = textSelectHourly;
        this.textSelectMonthly = textSelectMonthly;
        this.textTitle = textTitle;
        this.viewDailyDivider = viewDailyDivider;
        this.viewHourlyDivider = viewHourlyDivider;
        // The indicator fields alias the select views rather than holding separate ones, so
        // styling weekIndicator also changes textSelectDaily.
        this.dayIndicator = textSelectHourly;
        this.weekIndicator = textSelectDaily;
        this.monthIndicator = textSelectMonthly;
    }

    /**
     * Not an override: this class does not implement ViewBinding, so code written against that
     * interface cannot accept it.
     */
    public View getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach false so the root takes its layout params
     * without being added twice; when attachToParent is true the parent must be non-null, or
     * addView throws NullPointerException.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        // Always holds the most recent lookup, so after a break it names the view that was
        // missing.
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
            // The cast assumes an activity_about root; a ConstraintLayout root such as the
            // dialog's throws ClassCastException here.
            return new AboutBinding((LinearLayout) rootView, imageBack, imageLogo, versionText, websiteLabel, btnPrivacy, contactLabel);
        }
        // Turns the numeric id into a package:type/name string; for example, a missing back arrow
        // reports life.roehl.home:id/image_back.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a partial binding, so an about binding built by bind never
        // has a null about field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
