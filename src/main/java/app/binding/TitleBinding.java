package app.binding;

import android.view.View;
import android.widget.TextView;

import life.roehl.home.R;

/**
 * The name label of the automation editor (automation_editor's text_name_label), which
 * TitleVisibilityUpdater hides while the name is empty.
 */
public final class TitleBinding {

    public final TextView titleView;

    public TitleBinding(TextView titleView) {
        this.titleView = titleView;
    }

    public static TitleBinding bind(View rootView) {
        return new TitleBinding(rootView.findViewById(R.id.text_name_label));
    }
}
