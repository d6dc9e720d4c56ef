/*
 * Holds the toolbar layout's views, each looked up once by id, so a screen can set the title, back
 * arrow and complete action directly. bind looks up five views in a fixed order and builds the
 * binding only if it finds all of them. Otherwise it throws and names the first view it could not
 * find.
 */
package toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of the toolbar layout, included with the id toolbar: a back arrow, the title, a
 * complete action (hidden until a screen shows it) and the message and more icons of the lobby.
 */
public final class ToolbarBinding {

    /**
     * This is the view passed to bind, cast to ConstraintLayout. bind throws ClassCastException if
     * the included root has another type.
     */
    public final ConstraintLayout rootView;

    public final ImageView backImage;

    public final TextView titleText;

    public final TextView completeText;

    public final ImageView messageIcon;

    public final ImageView moreIcon;

    public ToolbarBinding(ConstraintLayout rootView, ImageView backImage, TextView titleText,
                          TextView completeText, ImageView messageIcon, ImageView moreIcon) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.titleText = titleText;
        this.completeText = completeText;
        this.messageIcon = messageIcon;
        this.moreIcon = moreIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        // Holds the id of the view being looked up. After a break, it still names the view that
        // was missing.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.image_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }
            id = R.id.text_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.text_complete;
            TextView completeText = ViewBindings.findChildViewById(rootView, id);
            if (completeText == null) {
                break missingId;
            }
            id = R.id.image_message;
            ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageIcon == null) {
                break missingId;
            }
            id = R.id.image_more;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }
            // Reached only when all five lookups returned a view.
            return new ToolbarBinding((ConstraintLayout) rootView, backImage, titleText, completeText,
                    messageIcon, moreIcon);
        }
        // Turns the numeric id into its full resource name, so the message names the missing view
        // in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
