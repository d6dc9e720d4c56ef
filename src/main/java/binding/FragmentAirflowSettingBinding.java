/*
 * Binds an already inflated airflow sheet rather than inflating it: bind looks up the two views,
 * turns the included panel into its data binding, and stores all three in final fields.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.binding.FanSettingsBindingBase;

import life.roehl.home.R;

/**
 * View binding of the airflow sheet (fragment_airflow_setting): the airflow panel (airflow_panel)
 * and the OK text. A tap on the dimmed root outside the card closes the sheet.
 */
public final class FragmentAirflowSettingBinding {

    public final ConstraintLayout root;

    public final TextView textOk;

    public final FanSettingsBindingBase airflowPanel;

    public FragmentAirflowSettingBinding(ConstraintLayout root, TextView textOk, FanSettingsBindingBase airflowPanel) {
        this.root = root;
        this.textOk = textOk;
        this.airflowPanel = airflowPanel;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentAirflowSettingBinding bind(View root) {
        TextView textOk = root.findViewById(R.id.text_ok);
        View panel = root.findViewById(R.id.airflow_panel);
        // Only one id is named; if both views are missing, the message reports text_ok.
        if (textOk == null || panel == null) {
            int id = textOk == null ? R.id.text_ok : R.id.airflow_panel;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // root must be a ConstraintLayout or the cast throws; the panel cast holds only when its
        // layout's generated binding is a FanSettingsBindingBase.
        return new FragmentAirflowSettingBinding((ConstraintLayout) root, textOk,
                (FanSettingsBindingBase) DataBindingUtil.bind(panel));
    }
}
