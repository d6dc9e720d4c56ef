/*
 * Applies the three button variables to their views. A setter stores the value, ORs in its own
 * dirty bit and requests a rebind. executeBindings() then copies and clears the bits under the
 * lock and updates only the views whose own bit or the full-rebind bit is set. The layout's three
 * views are mapped by position, with no id table and no includes.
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

import life.roehl.home.BR;
import life.roehl.home.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1 for the icon, 0x2 for the click listener, 0x4 for the label and 0x8 for the full
 * rebind set by invalidateAll().
 */
public class LoginButtonBindingImpl extends LoginButtonBinding  {

    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 8.
     */
    public long dirtyFlags = -1L;

    public LoginButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots, as the constructor casts them: the card at 0, the icon at 1 and the label at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // Receives the views mapped once from the root layout.
    private LoginButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (CardView) bindings[0]
        );
        // Clears the tags that marked these views for mapping.
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        Drawable drawable = this.icon;
        Function0<Unit> clickListener = this.clickListener;
        String label = this.label;
        // Mask 0xa is the click-listener bit 0x2 plus the full-rebind bit 0x8, and 0xc is the
        // label bit 0x4 plus 0x8.
        long dirtyFlagsForClickListener = j & 0xaL;
        long dirtyFlagsForLabel = j & 0xcL;
        // Mask 9 is the icon bit 0x1 plus 0x8. For example, flags of 0x5 after setIcon and
        // setLabel update the icon and the label but leave the click listener as it is.
        if ((j & 9) != 0) {
            this.iconView.setImageDrawable(drawable);
        }
        if (dirtyFlagsForLabel != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text matches the
            // current one.
            TextViewBindingAdapter.setText(this.labelView, label);
        }
        if (dirtyFlagsForClickListener != 0) {
            // A new CallbackClickListener wraps the current listener each time this branch runs,
            // even when the listener is null.
            this.cardView.setOnClickListener(new bluetooth.pair.CallbackClickListener(clickListener, 1));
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
            // Assigns rather than ORs. 8 covers every value applied in executeBindings().
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.icon);
        requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        requestRebind();
    }

    @Override
    public void setClickListener(Function0<Unit> clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on the variable id and returns false for any id other than the three this
        // layout declares.
        if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        } else if (BR.label == variableId) {
            setLabel((String) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((Function0<Unit>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so this never reports a change.
        return false;
    }
}
