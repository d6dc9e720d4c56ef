/*
 * Binds the login layout. It maps 21 slots, registers the WeChat and Alipay buttons as child
 * bindings, and forwards two click-listener variables plus fixed icons and labels to them. Setting
 * a listener ORs in that listener's own bit and requests a rebind, while invalidateAll() replaces
 * the flags with the full-rebind bit and invalidates both children. executeBindings() takes the
 * flags under the lock, applies icons and labels only on a full rebind, applies each listener when
 * its own bit or the full-rebind bit is set, and then runs both children. Every read and write of
 * the flags is guarded by this object's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import life.roehl.home.BR;
import life.roehl.home.R;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Binds the login layout. The dirty bits are 0x4 for the WeChat listener, 0x8 for the Alipay
 * listener and 0x10 for the full rebind set by invalidateAll().
 */
public class LoginBindingImpl extends BaseLoginBinding {
    /**
     * Sized to the 21 slots; only container slot 1 has includes.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(21);
    public static final SparseIntArray sViewsWithIds;

    static {
        // Container slot 1 holds two copies of the button layout at slots 2 and 3. The constructor
        // passes slot 3 as alipayButton and slot 2 as wechatButton.
        sIncludes.setIncludes(1,
                new String[]{"login_action_button","login_action_button"},
                new int[]{2,3},
                new int[]{R.layout.login_action_button,R.layout.login_action_button});
        // The id-tagged views take slots 4 to 20, after the include slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_logo, 4);
        sViewsWithIds.put(R.id.text_phone_label, 5);
        sViewsWithIds.put(R.id.text_country_code, 6);
        sViewsWithIds.put(R.id.text_country_code_divider, 7);
        sViewsWithIds.put(R.id.text_phone, 8);
        sViewsWithIds.put(R.id.image_cancel, 9);
        sViewsWithIds.put(R.id.divider_1, 10);
        sViewsWithIds.put(R.id.text_password_label, 11);
        sViewsWithIds.put(R.id.layout_pwd, 12);
        sViewsWithIds.put(R.id.pwd, 13);
        sViewsWithIds.put(R.id.image_password_cancel, 14);
        sViewsWithIds.put(R.id.divider_2, 15);
        sViewsWithIds.put(R.id.text_sign_in, 16);
        sViewsWithIds.put(R.id.text_sign_up, 17);
        sViewsWithIds.put(R.id.text_forget, 18);
        sViewsWithIds.put(R.id.label_3rd_party_login_msg, 19);
        sViewsWithIds.put(R.id.btn_visitor, 20);
    }

    /**
     * Starts with every bit set until the constructor's call to invalidateAll() replaces it with 0x10.
     */
    public long dirtyFlags = -1L;

    public LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is one more than the highest slot, which is 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    // Receives the views and included bindings mapped once from the root layout.
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count passed to ViewDataBinding. Several mapped views, such as the
        // dividers, label texts and password layout, go to the superclass constructor, which does
        // not keep them as fields.
        super(bindingComponent, root, 2
                , (ScrollView) bindings[0]
                , (LoginButtonBinding) bindings[3]
                , (CardView) bindings[20]
                , (LoginButtonBinding) bindings[2]
                , (View) bindings[10]
                , (View) bindings[15]
                , (ImageView) bindings[9]
                , (ImageView) bindings[4]
                , (ImageView) bindings[14]
                , (TextView) bindings[19]
                , (TextInputLayout) bindings[12]
                , (EditText) bindings[13]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[18]
                , (TextView) bindings[11]
                , (EditText) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
        );
        // Clears the mapping tag on the root scroll view, and below on the container at slot 1.
        this.scrollRoot.setTag(null);
        if (this.alipayButton != null) {
            setContainedBinding(this.alipayButton);
        }
        if (this.wechatButton != null) {
            setContainedBinding(this.wechatButton);
        }
        ((ConstraintLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Must come after both buttons are assigned, since it calls invalidateAll() on each of
        // them.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        // The listeners are read after the flags are taken. A setter writes its field before
        // setting its bit under the lock, so a listener whose bit was already taken is seen here,
        // and a later one keeps its bit for the next pass.
        Function0<Unit> wechatClickListener = this.wechatClickListener;
        Function0<Unit> alipayClickListener = this.alipayClickListener;
        // Mask 0x14 is the WeChat bit 0x4 plus the full-rebind bit 0x10. For example, flags of 0x8
        // after only setAlipayClickListener give 0 here, so the WeChat button is left alone.
        long dirtyFlagsForWechatClickListener = j & 0x14L;
        // Mask 0x18 is the Alipay bit 0x8 plus 0x10. After invalidateAll() the flags are 0x10, so
        // both masks are nonzero and both listeners are applied, including null ones.
        long dirtyFlagsForAlipayClickListener = j & 0x18L;
        if ((j & 0x10L) != 0) {
            // In LoginButtonBindingImpl these setters only store the value, set a bit and request
            // a rebind; the views change when that child's pass runs.
            this.alipayButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.logo_alipay));
            this.alipayButton.setLabel(getRoot().getResources().getString(R.string.sign_action_with_alipay));
            this.wechatButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.logo_wechat));
            this.wechatButton.setLabel(getRoot().getResources().getString(R.string.sign_action_with_wechat));
        }
        if (dirtyFlagsForAlipayClickListener != 0) {
            this.alipayButton.setClickListener(alipayClickListener);
        }
        if (dirtyFlagsForWechatClickListener != 0) {
            this.wechatButton.setClickListener(wechatClickListener);
        }
        // Runs the buttons' own passes after the setters, so they apply the values just stored.
        executeBindingsOn(wechatButton);
        executeBindingsOn(alipayButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending pass in either button makes the whole login binding count as pending.
        if (wechatButton.hasPendingBindings()) {
            return true;
        }
        if (alipayButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 already covers both listener bits in executeBindings().
            dirtyFlags = 0x10L;
        }
        // Both children are invalidated as well, so their icons, labels and listeners are applied
        // again.
        wechatButton.invalidateAll();
        alipayButton.invalidateAll();
        requestRebind();
    }

    @Override
    public void setWechatClickListener(Function0<Unit> wechatClickListener) {
        this.wechatClickListener = wechatClickListener;
        synchronized (this) {
            // Marks only the WeChat listener, which executeBindings() picks up through mask 0x14.
            dirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the variable changed, before requesting the rebind
        // that applies it.
        notifyPropertyChanged(BR.wechatClickListener);
        requestRebind();
    }

    @Override
    public void setAlipayClickListener(Function0<Unit> alipayClickListener) {
        this.alipayClickListener = alipayClickListener;
        synchronized (this) {
            // Marks only the Alipay listener, which executeBindings() picks up through mask 0x18.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.alipayClickListener);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two listener ids. A value that is not a Function0 throws
        // ClassCastException at the cast.
        if (BR.wechatClickListener == variableId) {
            setWechatClickListener((Function0<Unit>) variable);
        } else if (BR.alipayClickListener == variableId) {
            setAlipayClickListener((Function0<Unit>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }
}
