/*
 * Concrete data binding for the toggle row. Each setter stores its value, sets its own dirty bit
 * (label 0x1, icon 0x2, selected 0x4, enabled 0x8) and requests a rebind. executeBindings() then
 * takes and clears the flags under the lock and updates only the views whose bit is set.
 * invalidateAll() uses 0x10 to refresh them all.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;

import life.roehl.home.BR;
import life.roehl.home.R;

public class ToggleBindingImpl extends ToggleBindingBase {

    /**
     * Bit set of values awaiting a rebind. It starts at -1, but the constructor's invalidateAll()
     * replaces it with 0x10.
     */
    public long _dirtyFlags = -1L;

    public ToggleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id table is given, so the four slots come from the layout's own binding tags: 0 is
        // the root layout, 1 and 2 are the icons, and 3 is the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3]);
        // The tags that mapBindings used to locate these views are cleared before the binding
        // registers itself on the root.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String label;
        Drawable icon;
        Boolean selected;
        Boolean enabled;
        boolean selected_ = false;
        boolean enabled_ = false;
        // Flags are copied and cleared under the lock, so a setter running during this pass sets a
        // new bit for the next rebind rather than being lost.
        synchronized (this) {
            dirtyFlags = _dirtyFlags;
            _dirtyFlags = 0;
        }
        label = this.label;
        icon = this.icon;
        selected = this.selected;
        enabled = this.enabled;

        // Each mask pairs a field bit with 0x10. After invalidateAll() the flags are 0x10, so all four masks
        // are nonzero and every view is refreshed.
        long dirtyFlags_0x11 = dirtyFlags & (0x11);
        long dirtyFlags_0x12 = dirtyFlags & (0x12);
        long dirtyFlags_0x14 = dirtyFlags & (0x14);
        // A null Boolean leaves the default false. For example, setSelected(null) gives flags 0x4,
        // the 0x14 mask is nonzero, and both icons are deselected.
        if (dirtyFlags_0x14 != 0) {
            if (selected != null) {
                selected_ = selected;
            }
        }
        long dirtyFlags_0x18 = dirtyFlags & (0x18);
        if (dirtyFlags_0x18 != 0) {
            if (enabled != null) {
                enabled_ = enabled;
            }
        }
        // Enabled state goes to both icons and the label. Selected state goes to the icons only,
        // the drawable to secondIcon only, and the text to the label.
        if (dirtyFlags_0x18 != 0) {
            this.firstIcon.setEnabled(enabled_);
            this.secondIcon.setEnabled(enabled_);
            this.labelView.setEnabled(enabled_);
        }
        if (dirtyFlags_0x14 != 0) {
            this.firstIcon.setSelected(selected_);
            this.secondIcon.setSelected(selected_);
        }
        if (dirtyFlags_0x12 != 0) {
            this.secondIcon.setImageDrawable(icon);
        }
        if (dirtyFlags_0x11 != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return _dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x10 alone and replaces any pending bits, since the 0x10 bit already selects
            // every view.
            _dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setIcon(Drawable icon) {
        // The field is written before the dirty bit is set, so the rebind reads the new value.
        // notifyPropertyChanged then tells observers of BR.icon; the other three setters follow
        // the same order with their own bits.
        this.icon = icon;
        synchronized (this) {
            _dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.icon);
        requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            _dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.label);
        requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            _dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.enabled);
        requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            _dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches a generic variable id to the matching setter. The cast throws
        // ClassCastException if the value has the wrong type, and an unknown id returns false so
        // the caller knows the value was not consumed.
        if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        } else if (BR.label == variableId) {
            setLabel((String) variable);
        } else if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        } else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
