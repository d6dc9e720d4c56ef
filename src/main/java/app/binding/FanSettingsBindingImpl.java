/*
 * Concrete data binding for the fan settings layout. The static table maps each view id to a slot
 * in the array that ViewDataBinding.mapBindings fills from the root. The private constructor casts
 * those slots into the base class fields. The flag methods track whether a rebind is pending, even
 * though the layout has no variables to bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import life.roehl.home.R;

public class FanSettingsBindingImpl extends FanSettingsBindingBase  {

    /**
     * Maps each view id to its bindings-array index. Indices 1 to 17 are taken here and index 0 is
     * the root, which is why mapBindings is asked for 18 slots.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, but the constructor's invalidateAll() sets it to 1 straight away;
     * executeBindings() then clears it to 0.
     */
    public long pendingFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_flow_setting, 1);
        sViewsWithIds.put(R.id.img_wind_s, 2);
        sViewsWithIds.put(R.id.airflow_bar, 3);
        sViewsWithIds.put(R.id.img_wind_l, 4);
        sViewsWithIds.put(R.id.view_mode_bg, 5);
        sViewsWithIds.put(R.id.view_auto_bg, 6);
        sViewsWithIds.put(R.id.image_auto, 7);
        sViewsWithIds.put(R.id.text_mode_auto, 8);
        sViewsWithIds.put(R.id.group_auto, 9);
        sViewsWithIds.put(R.id.view_sleep_bg, 10);
        sViewsWithIds.put(R.id.image_sleep, 11);
        sViewsWithIds.put(R.id.text_mode_sleep, 12);
        sViewsWithIds.put(R.id.group_sleep, 13);
        sViewsWithIds.put(R.id.view_strong_bg, 14);
        sViewsWithIds.put(R.id.image_strong, 15);
        sViewsWithIds.put(R.id.text_mode_strong, 16);
        sViewsWithIds.put(R.id.group_strong, 17);
    }

    public FanSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and places each view whose id appears in sViewsWithIds at its
        // index, e.g. airflow_bar at 3 and group_auto at 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    /**
     * Each cast must match the class of the mapped view; e.g. slot 3 is the airflow SeekBar and
     * slot 1 is the flow setting ConstraintLayout. Slot 0's tag is then cleared, the binding is
     * stored under R.id.dataBinding on the root, and invalidateAll() schedules the first pass.
     */
    private FanSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SeekBar) bindings[3],
                (Group) bindings[9],
                (Group) bindings[13],
                (Group) bindings[17],
                (ImageView) bindings[7],
                (ImageView) bindings[11],
                (ImageView) bindings[15],
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[12],
                (TextView) bindings[16],
                (View) bindings[6],
                (View) bindings[5],
                (View) bindings[10],
                (View) bindings[14]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
