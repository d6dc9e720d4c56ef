/*
 * Declares the login button layout's icon, label and card views, plus three variables (icon, label
 * and click listener) that subclasses store and apply to those views. The abstract setters are how
 * the parent login binding passes values in before running this binding's pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class LoginButtonBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final TextView labelView;

    public final CardView cardView;

    public Drawable icon;

    public kotlin.jvm.functions.Function0<kotlin.Unit> clickListener;

    public String label;

    /**
     * Keeps the three mapped views; the three variables stay null until a setter runs.
     */
    public LoginButtonBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView labelView, CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
        this.cardView = cardView;
    }

    public abstract void setIcon(Drawable icon);

    public abstract void setLabel(String label);

    public abstract void setClickListener(Function0<Unit> clickListener);
}
