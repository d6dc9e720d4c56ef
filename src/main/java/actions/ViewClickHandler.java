package actions;

import android.view.View;

/**
 * Click on a one-time tip view; kind 4, the lobby's button tip, hides the tip it was tapped on.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final View view;
    public final int kind;

    public ViewClickHandler(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
