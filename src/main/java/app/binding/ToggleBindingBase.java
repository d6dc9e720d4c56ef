/*
 * Abstract data-binding base for a toggle row with two icons, a label and its root layout, plus
 * the four bindable values icon, label, enabled and selected. ToggleBindingImpl implements the
 * setters: each stores a value, marks it dirty and requests a rebind that pushes it into the
 * views.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBindingBase extends ViewDataBinding {

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ConstraintLayout rootLayout;

    public final TextView labelView;

    public Drawable icon;

    public String label;

    public Boolean enabled;

    public Boolean selected;

    /**
     * Passes the binding component, root and local field count to ViewDataBinding before storing
     * the four views.
     */
    public ToggleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView firstIcon, ImageView secondIcon, ConstraintLayout rootLayout,
                                TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }

    public abstract void setIcon(Drawable icon);

    public abstract void setLabel(String label);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setSelected(Boolean selected);

}
