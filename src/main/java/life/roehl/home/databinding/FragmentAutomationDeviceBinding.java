/*
 * Inflates fragment_automation_device and looks up its root and six child views once, through the
 * shared find of FragmentScheduleSettingBinding. A layout without one of these ids fails at
 * construction, with that view's resource name in the message. Callers go through inflate, then
 * read the public fields or getRoot.
 */
package life.roehl.home.databinding;

import static life.roehl.home.databinding.FragmentScheduleSettingBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import life.roehl.home.R;

/**
 * View binding of fragment_automation_device: the devices of each organisation to pick for an
 * automation, with select all, confirm and close.
 */
public final class FragmentAutomationDeviceBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageClose;
    public final ImageView imageCheck;
    public final View viewSelectAll;
    public final CheckBox checkOrgAll;
    public final TextView textAll;
    public final RecyclerView recyclerAutoDevice;

    private FragmentAutomationDeviceBinding(View root) {
        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        this.rootView = (ConstraintLayout) root;
        this.imageClose = find(root, R.id.image_close);
        this.imageCheck = find(root, R.id.image_check);
        this.viewSelectAll = find(root, R.id.view_select_all);
        this.checkOrgAll = find(root, R.id.check_org_all);
        this.textAll = find(root, R.id.text_all);
        this.recyclerAutoDevice = find(root, R.id.recycler_auto_device);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAutomationDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached so the parent's layout params still apply, and it is added
        // only when attachToParent is true; a null parent with attachToParent true throws from
        // addView.
        View root = inflater.inflate(R.layout.fragment_automation_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAutomationDeviceBinding(root);
    }
}
