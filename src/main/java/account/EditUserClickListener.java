/*
 * Turns clicks in the profile editor into the action chosen by the code fixed at construction.
 * These actions are closing the editor, showing one of four edit fragments, confirming sign-out,
 * confirming account deletion, or picking an image from external storage. The confirm steps go
 * through dialogs whose callbacks do the real work: SignOutCallback handles sign-out and
 * EditUserSubmitHandler handles deletion.
 */
package account;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import dialog.SimpleDialog;

import user.edit.EditAddressFragment;
import user.edit.EditGenderFragment;
import user.edit.EditNameFragment;
import user.edit.EditPhoneFragment;

import life.roehl.home.R;
import life.roehl.home.account.EditUserActivity;

import app.support.ConfirmDialogRunnable;

public final class EditUserClickListener implements View.OnClickListener {

    public final int action;
    public final EditUserActivity activity;

    public EditUserClickListener(EditUserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditUserActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // Codes 1 to 4 each build a fresh fragment on every click and hand it to
                // showFragment.
                EditNameFragment fragment = new EditNameFragment();
                activity.showFragment(fragment);
                break;
            }
            case 2: {
                EditPhoneFragment fragment = new EditPhoneFragment();
                activity.showFragment(fragment);
                break;
            }
            case 3: {
                EditGenderFragment fragment = new EditGenderFragment();
                activity.showFragment(fragment);
                break;
            }
            case 4: {
                EditAddressFragment fragment = new EditAddressFragment();
                activity.showFragment(fragment);
                break;
            }
            case 5: {
                String message = activity.getString(R.string.user_action_signout_alert);
                SignOutCallback callback = new SignOutCallback(activity);
                String ok = activity.getString(R.string.label_ok);
                String cancel = activity.getString(R.string.label_cancel);
                // The confirm dialog is posted to the UI thread, with SignOutCallback passed
                // alongside the OK and cancel labels; when invoked, that callback logs the user
                // out.
                activity.runOnUiThread(new ConfirmDialogRunnable(activity, message, ok, cancel, callback));
                break;
            }
            case 6: {
                SimpleDialog dialog = new SimpleDialog(activity);
                dialog.showTitle(activity.getString(R.string.user_delete_account));
                String message = activity.getString(R.string.user_delete_account_alert);
                // The message is set directly on the dialog's txt_message view, so that view has
                // to exist in the dialog's layout.
                TextView messageView = (TextView) dialog.findViewById(R.id.txt_message);
                messageView.setText(message);
                String delete = activity.getString(R.string.label_delete_confirm);
                EditUserSubmitHandler handler = new EditUserSubmitHandler(activity, dialog);
                // The button with the delete label gets EditUserSubmitHandler, which holds both
                // the activity and the dialog.
                dialog.setPositiveButton(delete, handler);
                String cancel = activity.getString(R.string.label_cancel);
                SimpleDialog.setNegativeButtonDefault(dialog, cancel, null, 2);
                dialog.show();
                break;
            }
            default: {
                // Any code other than 0 to 6 picks an image of any type from external media.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The picked image comes back to onActivityResult with REQUEST_CODE_PICK.
                activity.startActivityForResult(pickIntent, EditUserActivity.REQUEST_CODE_PICK);
                break;
            }
        }
    }
}
