/*
 * Shows a screen for editing an organization's name. onCreate reads the "org_id" and "org_name"
 * extras and closes the screen if either is missing, then fills the labels and prefills the edit
 * field. It also attaches click listeners to the background layout and the save button. The static
 * showSaveResult takes the activity as its receiver, hides the loading dialog and reports the
 * outcome. findViewCached memoizes view lookups by id in a lazily created map.
 */
package life.roehl.home.organization;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.di.BaseActivity;
import app.support.ViewUtils;
import life.roehl.home.R;
import life.roehl.home.ViewIds;

/**
 * Org name edit screen.
 */
public final class RenameOrgActivity extends BaseActivity {
    public static final RenameOrgActivity companion = null;
    /**
     * Created on the first findViewCached call; maps a view id to the View that findViewById
     * returned for it.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename);

        // The toolbar serves as the action bar with its built-in title hidden, because the
        // separate toolbar_title text view shows the heading.
        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolbar));
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        String orgId = getIntent().getStringExtra("org_id");
        // Both extras are checked before any view is filled, so the save listener is never built
        // with a null id or name.
        if (orgId == null) {
            finish();
            return;
        }
        String orgName = getIntent().getStringExtra("org_name");
        if (orgName == null) {
            finish();
            return;
        }

        // Init UI
        TextView toolbar_title = (AppCompatTextView) findViewCached(ViewIds.toolbar_title);
        Intrinsics.checkExpressionValueIsNotNull(toolbar_title, "toolbar_title");
        toolbar_title.setText(getString(R.string.org_edit_name_title));
        AppCompatTextView lbl_name = (AppCompatTextView) findViewCached(ViewIds.lbl_name);
        Intrinsics.checkExpressionValueIsNotNull(lbl_name, "lbl_name");
        lbl_name.setText(getString(R.string.org_label_name));
        AppCompatEditText name = (AppCompatEditText) findViewCached(ViewIds.name);
        Intrinsics.checkExpressionValueIsNotNull(name, "name");
        name.setHint(getText(R.string.org_placeholder_name));

        // Prefills the field with the current name, so an unchanged save resends the same value.
        name.setText(orgName);

        ((ConstraintLayout) findViewCached(ViewIds.base_layout)).setOnClickListener(new BaseLayoutClickListener(this));
        ((AppCompatTextView) findViewCached(ViewIds.btn_save)).setOnClickListener(new SaveClickListener(this, orgName, orgId));
    }

    /** Called after "save" call finishes. */
    public static final void showSaveResult(final RenameOrgActivity $receiver, final boolean success) {
        $receiver.dismissLoadingDialog();

        // Only a success message carries a follow-up action (SaveSuccessAction); the error message
        // passes null, so it is just shown.
        if (success) {
            String string = $receiver.getString(R.string.org_edit_name_success);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.org_edit_name_success)");
            ViewUtils.showMessage($receiver, string, (String)null, new SaveSuccessAction($receiver));
        } else {
            final String string = $receiver.getString(R.string.network_error);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.network_error)");
            ViewUtils.showMessage($receiver, string, (String)null, null);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the system back button.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

    public View findViewCached(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null result is stored too, but get then returns null again, so an id missing from the
        // layout is looked up on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
