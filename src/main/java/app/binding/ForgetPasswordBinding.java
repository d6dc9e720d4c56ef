/*
 * Holds the views of the forgotten-password screen, each reachable under its layout name and,
 * through the aliases below, under a second name. inflate creates the layout detached and hands it
 * to bind. bind fetches every view with findViewById and binds the nested toolbar through
 * ToolbarBinding. No lookup is tested, so an id absent from the layout leaves its field null
 * rather than throwing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import life.roehl.home.R;
import toolbar.ToolbarBinding;

/**
 * View binding of fragment_forget_password (ForgetPasswordFragment). The phone and code rows form
 * the first step, the two password rows the second; the login.support helpers read the views
 * under the aliases below.
 */
public final class ForgetPasswordBinding implements ViewBinding {

    /**
     * Kept private behind getRoot; baseLayout exposes the same view publicly.
     */
    private final View rootView;

    public final View baseLayout;

    public final ToolbarBinding toolbar;

    public final TextView textCountryCode;

    public final EditText editPhone;

    public final EditText editVerifyCode;

    public final EditText editPwd;

    public final EditText editPwd2;

    public final ImageView imagePhoneCancel;

    public final ImageView imageCodeCancel;

    public final ImageView imagePasswordCancel;

    public final ImageView imagePwd2Cancel;

    public final TextView textGetCode;

    public final TextView textAction;

    public final View phoneLayout;

    public final View codeLayout;

    public final View passwordLayout;

    /** Clear icons of the phone, code, password and repeated password fields. */
    public final ImageView clearButton;

    /**
     * Same object as imageCodeCancel.
     */
    public final ImageView emailClearButton;

    public final ImageView codeClearButton;

    public final ImageView passwordClearButton;

    /**
     * editPassword and passwordInput are both editPwd, and editPasswordConfirm and
     * confirmPasswordInput are both editPwd2; any of these names reaches the same field.
     */
    public final EditText editPassword;

    public final EditText editPasswordConfirm;

    /** The country code put before the phone number. */
    public final TextView nameInput;

    public final EditText mobileInput;

    public final EditText verifyCodeInput;

    public final EditText passwordInput;

    public final EditText confirmPasswordInput;

    public final TextView submitButton;

    public final TextView verifyCodeButton;

    public ForgetPasswordBinding(View rootView, ToolbarBinding toolbar, TextView textCountryCode, EditText editPhone,
            EditText editVerifyCode, EditText editPwd, EditText editPwd2, ImageView imagePhoneCancel,
            ImageView imageCodeCancel, ImageView imagePasswordCancel, ImageView imagePwd2Cancel, TextView textGetCode,
            TextView textAction, View phoneLayout, View codeLayout, View passwordLayout) {
        this.rootView = rootView;
        // baseLayout is the root itself, not a child found by id.
        this.baseLayout = rootView;
        this.toolbar = toolbar;
        this.textCountryCode = textCountryCode;
        this.editPhone = editPhone;
        this.editVerifyCode = editVerifyCode;
        this.editPwd = editPwd;
        this.editPwd2 = editPwd2;
        this.imagePhoneCancel = imagePhoneCancel;
        this.imageCodeCancel = imageCodeCancel;
        this.imagePasswordCancel = imagePasswordCancel;
        this.imagePwd2Cancel = imagePwd2Cancel;
        this.textGetCode = textGetCode;
        this.textAction = textAction;
        this.phoneLayout = phoneLayout;
        this.codeLayout = codeLayout;
        this.passwordLayout = passwordLayout;
        // No new view is stored from here on: each alias receives the same reference as its
        // layout-named field, so a listener or text set through one name shows under the other.
        this.clearButton = imagePhoneCancel;
        this.emailClearButton = imageCodeCancel;
        this.codeClearButton = imagePasswordCancel;
        this.passwordClearButton = imagePwd2Cancel;
        this.editPassword = editPwd;
        this.editPasswordConfirm = editPwd2;
        this.nameInput = textCountryCode;
        this.mobileInput = editPhone;
        this.verifyCodeInput = editVerifyCode;
        this.passwordInput = editPwd;
        this.confirmPasswordInput = editPwd2;
        // submitButton is textAction and verifyCodeButton is textGetCode, so the action and
        // get-code buttons have two names each.
        this.submitButton = textAction;
        this.verifyCodeButton = textGetCode;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout's own root, which bind needs as the parent of
        // every lookup; attaching to a null parent would fail at addView.
        View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForgetPasswordBinding bind(View view) {
        // Arguments are passed in constructor order; a swapped pair of same-typed ids would
        // compile and bind the wrong views, since nothing here checks them. Java evaluates the
        // arguments left to right, so the toolbar is found and wrapped by ToolbarBinding before
        // the rest are fetched.
        return new ForgetPasswordBinding(view, ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.text_country_code), view.findViewById(R.id.edit_phone),
                view.findViewById(R.id.edit_verify_code), view.findViewById(R.id.edit_pwd),
                view.findViewById(R.id.edit_pwd2), view.findViewById(R.id.image_phone_cancel),
                view.findViewById(R.id.image_code_cancel), view.findViewById(R.id.image_password_cancel),
                view.findViewById(R.id.image_pwd2_cancel), view.findViewById(R.id.text_get_code),
                view.findViewById(R.id.text_action), view.findViewById(R.id.phone_layout),
                view.findViewById(R.id.code_layout), view.findViewById(R.id.password_layout));
    }
}
