/*
 * Holds the views of a settings panel layout: a title, seven check boxes, a group, five images,
 * two time-row bindings, a detail layout, two toggle buttons, four value texts and five divider
 * views. The constructor receives every view of the layout in a fixed order, including a second
 * group, eleven label texts and five spacer views. It keeps only the ones assigned to fields and
 * does no lookup or binding of its own.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import row.TimeRowBinding;

public final class SettingsPanelBinding {
    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final CheckBox checkBox1;

    public final CheckBox checkBox2;

    public final CheckBox checkBox3;

    public final CheckBox checkBox4;

    public final CheckBox checkBox5;

    public final CheckBox checkBox6;

    public final CheckBox checkBox7;

    /**
     * Only the first of the two Group arguments is kept.
     */
    public final Group group;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    /**
     * Typed as TimeRowBinding rather than a View, so the row's views are reached through this
     * object.
     */
    public final TimeRowBinding switchOne;

    public final TimeRowBinding switchTwo;

    public final ConstraintLayout detailLayout;

    public final ToggleButton toggleOne;

    public final ToggleButton toggleTwo;

    public final TextView valueOneText;

    public final TextView valueTwoText;

    public final TextView valueThreeText;

    public final TextView valueFourText;

    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    public final View dividerFive;

    /**
     * Arguments are positional and many share a type, so swapping two CheckBox, ImageView,
     * TextView or View arguments still compiles and silently stores the wrong view.
     */
    public SettingsPanelBinding(
            ConstraintLayout rootLayout, TextView titleText, CheckBox checkBox1, CheckBox checkBox2,
            CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7,
            Group group, Group secondGroup, ImageView imageView1, ImageView imageView2, ImageView imageView3,
            ImageView imageView4, ImageView imageView5, TimeRowBinding switchOne,
            TimeRowBinding switchTwo, ConstraintLayout detailLayout, ToggleButton toggleOne,
            ToggleButton toggleTwo, TextView valueOneText, TextView labelOneText, TextView valueTwoText,
            TextView valueThreeText, TextView labelTwoText, TextView labelThreeText, TextView valueFourText,
            TextView labelFourText, TextView labelFiveText, TextView labelSixText, TextView labelSevenText,
            TextView labelEightText, TextView labelNineText, TextView labelTenText, TextView labelElevenText,
            View dividerOne, View spacerOne, View spacerTwo, View dividerTwo, View spacerThree, View dividerThree,
            View spacerFour, View dividerFour, View dividerFive, View spacerFive
    ) {
        // Fields are assigned with no null checks, so a null argument is stored as it is.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.group = group;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.detailLayout = detailLayout;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.valueThreeText = valueThreeText;
        this.valueFourText = valueFourText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
    }
}
