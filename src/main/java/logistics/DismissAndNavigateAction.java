/*
 * A one-argument click callback that closes the given dialog and then moves the logistics detail
 * fragment one step up in its navigation graph.
 */
package logistics;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Lambda;

import dialog.SimpleDialog;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.account.order.logistics.LogisticsDetailFragment;

public final class DismissAndNavigateAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SimpleDialog dialog;
    public final LogisticsDetailFragment fragment;

    public DismissAndNavigateAction(SimpleDialog simpleDialog, LogisticsDetailFragment logisticsDetailFragment) {
        super(1);
        this.dialog = simpleDialog;
        this.fragment = logisticsDetailFragment;
    }

    @Override
    public Unit invoke(View view) {
        // The dialog is dismissed before navigating, so it is closed before its host fragment is
        // popped.
        this.dialog.dismiss();
        LogisticsDetailFragment logisticsDetailFragment = this.fragment;
        int i = LogisticsDetailFragment.DEFAULT_INDEX;
        // A null fragment throws NullPointerException here, before any navigation controller
        // lookup.
        Objects.requireNonNull(logisticsDetailFragment);
        NavHostFragment.findNavController(logisticsDetailFragment).navigateUp();
        // Unit is returned only to satisfy the Function1 contract, and the clicked view is not
        // used.
        return Unit.INSTANCE;
    }
}
