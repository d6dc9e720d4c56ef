/*
 * Declares the login screen's views, its two third-party sign-in button bindings and the two
 * click-listener variables that a concrete binding forwards to those buttons. Subclasses receive
 * every mapped view in the constructor, keep only some of them as fields, and implement the two
 * setters so that a change marks the binding dirty. The static inflate method is the entry point:
 * it inflates the login layout through DataBindingUtil and returns the binding as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import life.roehl.home.R;

public abstract class BaseLoginBinding extends ViewDataBinding {

    /**
     * Assigned in the static initializer rather than at its declaration, so it is not a
     * compile-time constant inlined into callers.
     */
    public static final int DEFAULT_LOGIN_ID;

    public final ScrollView scrollRoot;

    public final LoginButtonBinding alipayButton;

    public final CardView cardContainer;

    public final LoginButtonBinding wechatButton;

    public final ImageView phoneCancelImage;

    public final ImageView logoImage;

    public final ImageView passwordCancelImage;

    public final EditText passwordEdit;

    public final TextView countryCodeText;

    public final TextView forgetPasswordText;

    public final EditText phoneEdit;

    public final TextView signInText;

    public final TextView signUpText;

    /**
     * Set through setWechatClickListener, which marks it so that executeBindings() hands it to wechatButton.
     */
    public Function0<Unit> wechatClickListener;

    /**
     * Set through setAlipayClickListener; LoginBindingImpl's executeBindings() hands it to
     * alipayButton when bit 0x8 or the full-rebind bit is set.
     */
    public Function0<Unit> alipayClickListener;

    static {
        DEFAULT_LOGIN_ID = 0;
    }

    public BaseLoginBinding(Object bindingComponent, View root, int localFieldCount, ScrollView scrollRoot, LoginButtonBinding alipayButton, CardView cardContainer, LoginButtonBinding wechatButton, View phoneDivider, View passwordDivider, ImageView phoneCancelImage, ImageView logoImage, ImageView passwordCancelImage, TextView thirdPartyLoginText, TextInputLayout passwordLayout, EditText passwordEdit, TextView countryCodeText, View countryCodeDivider, TextView forgetPasswordText, TextView passwordLabelText, EditText phoneEdit, TextView phoneLabelText, TextView signInText, TextView signUpText) {
        // Passes localFieldCount on to ViewDataBinding; LoginBindingImpl passes 2.
        super(bindingComponent, root, localFieldCount);
        this.scrollRoot = scrollRoot;
        this.alipayButton = alipayButton;
        this.cardContainer = cardContainer;
        this.wechatButton = wechatButton;
        this.phoneCancelImage = phoneCancelImage;
        this.logoImage = logoImage;
        this.passwordCancelImage = passwordCancelImage;
        this.passwordEdit = passwordEdit;
        this.countryCodeText = countryCodeText;
        this.forgetPasswordText = forgetPasswordText;
        this.phoneEdit = phoneEdit;
        this.signInText = signInText;
        this.signUpText = signUpText;
    }

    /**
     * Implementations store the listener and mark it dirty, so the next binding pass forwards it
     * to the Alipay button.
     */
    public abstract void setAlipayClickListener(Function0<Unit> alipayClickListener);

    /**
     * Same contract as setAlipayClickListener, applied to the WeChat button.
     */
    public abstract void setWechatClickListener(Function0<Unit> wechatClickListener);

    /**
     * Inflates fragment_login; DataBindingUtil finds LoginBindingImpl for it through the mapper.
     */
    public static BaseLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result type is inferred from this method's return type, so the cast to
        // BaseLoginBinding happens at this call.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
    }
}
