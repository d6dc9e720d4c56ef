/*
 * Abstract data-binding base for the fan settings layout. It holds the airflow seek bar, the
 * auto/sleep/strong mode groups, the two wind icons, the flow setting layout and the mode
 * background. FanSettingsBindingImpl supplies these views from its mapped bindings array and
 * handles the ViewDataBinding bookkeeping.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class FanSettingsBindingBase extends ViewDataBinding {

    public static final int NONE;

    public final SeekBar airflowBar;

    public final Group autoGroup;

    public final Group sleepGroup;

    public final Group strongGroup;

    public final ImageView windLargeIcon;

    public final ImageView windSmallIcon;

    public final ConstraintLayout flowSettingLayout;

    public final View viewModeBg;

    static {
        NONE = 0;
    }

    /**
     * Passes the binding component, root and local field count to ViewDataBinding, then keeps
     * eight of the views. The mode icons, mode texts and per-mode backgrounds are accepted but are
     * reachable only through the root view.
     */
    public FanSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                     SeekBar airflowBar, Group autoGroup, Group sleepGroup,
                                     Group strongGroup, ImageView autoIcon, ImageView sleepIcon,
                                     ImageView strongIcon, ImageView windLargeIcon, ImageView windSmallIcon,
                                     ConstraintLayout flowSettingLayout, TextView autoText, TextView sleepText,
                                     TextView strongText, View autoBg, View viewModeBg, View sleepBg,
                                     View strongBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airflowBar = airflowBar;
        this.autoGroup = autoGroup;
        this.sleepGroup = sleepGroup;
        this.strongGroup = strongGroup;
        this.windLargeIcon = windLargeIcon;
        this.windSmallIcon = windSmallIcon;
        this.flowSettingLayout = flowSettingLayout;
        this.viewModeBg = viewModeBg;
    }

}
