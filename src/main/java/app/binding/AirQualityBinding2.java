/*
 * Binds the air quality layout's sixteen id-tagged views to the fields of AirQualityBinding. The
 * public constructor asks ViewDataBinding.mapBindings to walk the root layout into a 17-slot
 * array, using sViewsWithIds to put each view id at a fixed slot. The private constructor then
 * casts those slots into the superclass in its own parameter order. With no variables, the only
 * work after construction is marking and clearing the dirty state under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import life.roehl.home.R;

/**
 * Binding for the air quality layout. It binds no variables, so its dirty state holds only the
 * full-rebind bit and executeBindings() only clears it.
 */
public class AirQualityBinding2 extends AirQualityBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
     * ConstraintLayout, so the ids take slots 1 to 16 and the array needs 17 entries.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_air_quality_label, 1);
        sViewsWithIds.put(R.id.air_quality, 2);
        sViewsWithIds.put(R.id.lbl_pm, 3);
        sViewsWithIds.put(R.id.image_question_pm25, 4);
        sViewsWithIds.put(R.id.view_pm, 5);
        sViewsWithIds.put(R.id.pm, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.image_question_voc, 8);
        sViewsWithIds.put(R.id.lbl_voc, 9);
        sViewsWithIds.put(R.id.voc, 10);
        sViewsWithIds.put(R.id.view_voc, 11);
        sViewsWithIds.put(R.id.lbl_temperature, 12);
        sViewsWithIds.put(R.id.temperature, 13);
        sViewsWithIds.put(R.id.txt_degree, 14);
        sViewsWithIds.put(R.id.lbl_humidity, 15);
        sViewsWithIds.put(R.id.humidity, 16);
    }

    /**
     * Starts with every bit set until the constructor's call to invalidateAll() replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public AirQualityBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 must stay one more than the highest slot in sViewsWithIds. No included layouts are
        // passed, hence the null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    // Receives the views mapped once from the root layout.
    private AirQualityBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The casts follow the superclass
        // constructor's parameters, not the order of sViewsWithIds; for example, slot 2
        // (air_quality) comes first and slot 1 (the label) comes twelfth.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (View) bindings[7]
                , (TextView) bindings[16]
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (TextView) bindings[15]
                , (TextView) bindings[3]
                , (TextView) bindings[12]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[1]
                , (TextView) bindings[14]
                , (View) bindings[5]
                , (View) bindings[11]
                , (TextView) bindings[10]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so later lookups on the root view return this instance.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 start value with the single full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing under the same lock that hasPendingBindings() reads with means the next
            // check returns false.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the synchronized block, so scheduling the pass does not hold this
        // binding's lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is ever observed, so there is never a change to
        // report.
        return false;
    }
}
