/*
 * Wraps the automation editor layout in final fields filled at construction. inflate is the only
 * way in: it inflates detached, attaches when asked, and runs the private constructor. The
 * constructor resolves each view through find, which throws on the first absent id. The three
 * empty-state cards are resolved by a nested holder that searches only inside the empty_condition
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of fragment_automation_editor: name, on/off, the conditions (or the three cards
 * that start the first one), the devices, the shutdown time and delete.
 */
public final class AutomationEditorBinding {

    /** The three cards shown while the automation has no condition (layout_empty_condition). */
    public static final class EmptyConditionBinding {
        public final View root;
        public final CardView cardAirQuality;
        public final CardView cardInfrared;
        public final CardView cardTime;

        /**
         * Searches below the given root only, so the card ids must sit inside empty_condition; the
         * rest of the screen is not searched.
         */
        EmptyConditionBinding(View root) {
            this.root = root;
            this.cardAirQuality = find(root, R.id.card_air_quality);
            this.cardInfrared = find(root, R.id.card_infrared);
            this.cardTime = find(root, R.id.card_time);
        }
    }

    public final ConstraintLayout rootView;
    public final ImageView imageClose;
    public final ImageView imageCheck;
    public final ImageView imageCancel;
    public final TextView textTitle;
    public final EditText editName;
    public final TextView textNameLabel;
    public final SwitchCompat switchEnable;
    public final EmptyConditionBinding emptyCondition;
    public final View layoutConditions;
    public final TextView textCondition;
    public final RecyclerView recyclerCondition;
    public final TextView textExecute;
    public final RecyclerView recyclerDevices;
    public final View cardShutdown;
    public final TextView textShutdownTime;
    public final TextView textDelete;

    /**
     * Lookups run in field order, and the first missing id ends construction with an exception,
     * leaving no holder. The root cast fails with ClassCastException if the layout root is not a
     * ConstraintLayout.
     */
    private AutomationEditorBinding(View root) {
        this.rootView = (ConstraintLayout) root;
        this.imageClose = find(root, R.id.image_close);
        this.imageCheck = find(root, R.id.image_check);
        this.imageCancel = find(root, R.id.image_cancel);
        this.textTitle = find(root, R.id.text_title);
        this.editName = find(root, R.id.edit_name);
        this.textNameLabel = find(root, R.id.text_name_label);
        this.switchEnable = find(root, R.id.switch_enable);
        // The empty_condition view is found first and then passed as the root for the card
        // lookups.
        this.emptyCondition = new EmptyConditionBinding(find(root, R.id.empty_condition));
        this.layoutConditions = find(root, R.id.layout_conditions);
        this.textCondition = find(root, R.id.text_condition);
        this.recyclerCondition = find(root, R.id.recycler_condition);
        this.textExecute = find(root, R.id.text_execute);
        this.recyclerDevices = find(root, R.id.recycler_devices);
        this.cardShutdown = find(root, R.id.card_shutdown);
        this.textShutdownTime = find(root, R.id.text_shutdown_time);
        this.textDelete = find(root, R.id.text_delete);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AutomationEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root itself, which the constructor's cast needs;
        // attaching to a null parent would fail at addView.
        View root = inflater.inflate(R.layout.fragment_automation_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AutomationEditorBinding(root);
    }

    /** Throws naming the view when the layout lacks it. */
    static <T extends View> T find(View root, int id) {
        // T is inferred from the assignment target, so the cast is unchecked here; a view of the
        // wrong class only fails with ClassCastException where the result is stored.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
