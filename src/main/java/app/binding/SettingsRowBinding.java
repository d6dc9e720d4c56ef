/*
 * Holds the views of one settings row: a label, a group, two icons, a time-row binding, a toggle
 * button, three texts and top and bottom dividers. The constructor also receives a barrier, a
 * spacer and a left divider that it does not keep, and it performs no lookup or binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import row.TimeRowBinding;

public final class SettingsRowBinding {
    public final ConstraintLayout rootLayout;

    public final TextView labelText;

    public final Group group;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final TimeRowBinding switchButton;

    public final ToggleButton toggleButton;

    public final TextView statusText;

    public final TextView descriptionText;

    public final TextView valueText;

    public final View dividerTop;

    public final View dividerBottom;

    /**
     * Three TextViews and several Views are adjacent parameters of the same type, so callers must
     * keep the declared order exactly, since a swap still compiles.
     */
    public SettingsRowBinding(
            ConstraintLayout rootLayout, Barrier barrier, TextView labelText, Group group, ImageView iconOne,
            ImageView iconTwo, TimeRowBinding switchButton, ToggleButton toggleButton, TextView statusText,
            TextView descriptionText, TextView valueText, View spacerView, View dividerTop, View dividerBottom,
            View dividerLeft
    ) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.group = group;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.switchButton = switchButton;
        this.toggleButton = toggleButton;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
