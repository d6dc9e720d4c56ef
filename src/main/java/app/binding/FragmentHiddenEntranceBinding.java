/*
 * Holds the hidden login screen's views, found by findViewById in bind with no presence check, so
 * an id absent from the layout leaves its field null. The account and password fields are each
 * stored twice, under their layout name and under an alias read by the clear-input listeners.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import life.roehl.home.R;
import toolbar.ToolbarBinding;

/**
 * View binding of fragment_hidden_entrance (HiddenEntranceFragment): account id and password.
 */
public final class FragmentHiddenEntranceBinding implements ViewBinding {

    private final View rootView;

    public final ToolbarBinding toolbar;

    public final EditText account;

    public final EditText pwd;

    public final TextView btn_login;

    public final ImageView img_delete;

    public final ImageView image_pwd_cancel;

    /** The password field, cleared by ClearInputClickListener 0. */
    public final EditText primaryInput;

    /** The account field, cleared by ClearInputClickListener 1. */
    public final EditText secondaryInput;

    /**
     * primaryInput and secondaryInput hold the same references as pwd and account; no separate
     * views exist.
     */
    public FragmentHiddenEntranceBinding(View rootView, ToolbarBinding toolbar, EditText account, EditText pwd,
            TextView btnLogin, ImageView imgDelete, ImageView imagePwdCancel) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.account = account;
        this.pwd = pwd;
        this.btn_login = btnLogin;
        this.img_delete = imgDelete;
        this.image_pwd_cancel = imagePwdCancel;
        this.primaryInput = pwd;
        this.secondaryInput = account;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentHiddenEntranceBinding bind(View view) {
        // Arguments evaluate left to right, so the toolbar is located by id and bound through
        // ToolbarBinding before the other views are fetched.
        return new FragmentHiddenEntranceBinding(view, ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.account), view.findViewById(R.id.pwd), view.findViewById(R.id.btn_login),
                view.findViewById(R.id.img_delete), view.findViewById(R.id.image_pwd_cancel));
    }
}
