/*
 * One click listener shared by two buttons of MetricsFragment, with actionId choosing the action:
 * 0 closes the fragment, and any other value opens the period picker for the view model's current
 * metrics scope.
 */
package app.report;

import android.os.Bundle;
import android.view.View;

import life.roehl.home.api.data.device.metrics.MetricsScope;

public final class MetricsClickListener
        implements View.OnClickListener {
    public final int actionId;
    public final MetricsFragment fragment;

    public MetricsClickListener(MetricsFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                {
                    MetricsFragment x = this.fragment;
                    x.dismiss();
                    return;
                }
            default:
                {
                    MetricsFragment x = this.fragment;
                    ReportViewModel viewModel = x.viewModel;
                    MetricsScope scope = viewModel.metricsScope;
                    // The current scope travels in the picker's arguments under METRIC_SCOPE; the
                    // picker is shown on the child fragment manager with the fragment's
                    // onScopeChanged as its listener.
                    ReportTimeSelectDialog dialog = new ReportTimeSelectDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("METRIC_SCOPE", scope);
                    dialog.setArguments(bundle);
                    dialog.showWithListener(x.getChildFragmentManager(), dialog.getTag(), x.onScopeChanged);
                    return;
                }
        }
    }
}
