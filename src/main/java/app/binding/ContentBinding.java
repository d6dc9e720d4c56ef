/*
 * Groups the views of one content screen: a frame slot, several text views, a nested toolbar
 * binding and a symbol image.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import toolbar.ToolbarBinding;

public final class ContentBinding {

    public final FrameLayout slot;

    public final TextView label;

    public final TextView value;

    public final TextView alarm;

    public final TextView limit;

    public final TextView trend;

    public final TextView metric;

    public final ToolbarBinding toolbar;

    public final ImageView symbol;

    /**
     * Only nine of the sixteen arguments are kept: slot, label, value, alarm, limit, trend,
     * metric, toolbar and symbol. The content layout, the frame, the three label texts, the bottom
     * bar and the traders view are accepted but not stored, so callers cannot reach them through
     * this object.
     */
    public ContentBinding(FrameLayout slot, ConstraintLayout content,
                           TextView label, FrameLayout frame,
                           TextView value, TextView alarm,
                           TextView limit, TextView limitLabel,
                           TextView trend, TextView metric,
                           TextView alarmLabel, TextView trendLabel,
                           TextView bottomBar, ToolbarBinding toolbar,
                           ImageView symbol, View traders) {
        this.slot = slot;
        this.label = label;
        this.value = value;
        this.alarm = alarm;
        this.limit = limit;
        this.trend = trend;
        this.metric = metric;
        this.toolbar = toolbar;
        this.symbol = symbol;
    }
}
