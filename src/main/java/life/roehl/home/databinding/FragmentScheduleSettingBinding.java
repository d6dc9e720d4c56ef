/*
 * Binds fragment_schedule_setting from an existing root and also holds the two static helpers that
 * the other bindings in the package import. find looks up each id beneath the root and throws
 * NullPointerException with the resource name, and timeRow wraps an included time row in its own
 * TimeRowBinding. The constructor sets every field at once in declaration order, so when several
 * ids are missing, the first one in that order is reported.
 */
package life.roehl.home.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;
import row.TimeRowBinding;

/**
 * View binding of fragment_schedule_setting: the on and off times, the repeat days and the mode of
 * one schedule. group holds the off-time row that the off switch shows.
 */
public final class FragmentScheduleSettingBinding {
    public final ConstraintLayout rootView;
    public final TextView textTitle;
    public final ImageView imageClose;
    public final ImageView imageCheck;
    public final TextView btnBatchCancel;
    public final SwitchCompat switchRepeat;
    public final SwitchCompat switchOff;
    public final View viewOn;
    public final View viewOff;
    public final Group group;
    public final TimeRowBinding layoutOnTime;
    public final TimeRowBinding layoutOffTime;
    public final ImageView imageAuto;
    public final TextView textModeAuto;
    public final View viewAutoBg;
    public final ImageView imageSleep;
    public final TextView textModeSleep;
    public final View viewSleepBg;
    public final ImageView imageStrong;
    public final TextView textModeStrong;
    public final View viewStrongBg;
    public final View layoutRepeat;
    public final CheckBox checkSun;
    public final CheckBox checkMon;
    public final CheckBox checkTue;
    public final CheckBox checkWed;
    public final CheckBox checkThu;
    public final CheckBox checkFri;
    public final CheckBox checkSat;

    private FragmentScheduleSettingBinding(View root) {
        this.rootView = (ConstraintLayout) root;
        this.textTitle = find(root, R.id.text_title);
        this.imageClose = find(root, R.id.image_close);
        this.imageCheck = find(root, R.id.image_check);
        this.btnBatchCancel = find(root, R.id.btn_batch_cancel);
        this.switchRepeat = find(root, R.id.switch_repeat);
        this.switchOff = find(root, R.id.switch_off);
        this.viewOn = find(root, R.id.view_on);
        this.viewOff = find(root, R.id.view_off);
        // The field is named group, but its id is group_off.
        this.group = find(root, R.id.group_off);
        // Each included row is first found as a plain View, so a missing include is reported by
        // find with its id, and only then handed to TimeRowBinding.bind for the row's own
        // children.
        this.layoutOnTime = timeRow(find(root, R.id.layout_on_time));
        this.layoutOffTime = timeRow(find(root, R.id.layout_off_time));
        // Each mode (auto, sleep, strong) is bound as three fields: an icon, a label and a
        // background view.
        this.imageAuto = find(root, R.id.image_auto);
        this.textModeAuto = find(root, R.id.text_mode_auto);
        this.viewAutoBg = find(root, R.id.view_auto_bg);
        this.imageSleep = find(root, R.id.image_sleep);
        this.textModeSleep = find(root, R.id.text_mode_sleep);
        this.viewSleepBg = find(root, R.id.view_sleep_bg);
        this.imageStrong = find(root, R.id.image_strong);
        this.textModeStrong = find(root, R.id.text_mode_strong);
        this.viewStrongBg = find(root, R.id.view_strong_bg);
        this.layoutRepeat = find(root, R.id.layout_repeat);
        this.checkSun = find(root, R.id.check_sun);
        this.checkMon = find(root, R.id.check_mon);
        this.checkTue = find(root, R.id.check_tue);
        this.checkWed = find(root, R.id.check_wed);
        this.checkThu = find(root, R.id.check_thu);
        this.checkFri = find(root, R.id.check_fri);
        this.checkSat = find(root, R.id.check_sat);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentScheduleSettingBinding bind(View rootView) {
        return new FragmentScheduleSettingBinding(rootView);
    }

    /** A time row (layout_time_row) included under the given id. */
    static TimeRowBinding timeRow(View row) {
        return TimeRowBinding.bind(row);
    }

    /** Throws naming the view when the layout lacks it. */
    static <T extends View> T find(View root, int id) {
        // findChildViewById returns null instead of throwing when no descendant has the id.
        // Because T is an unchecked generic, a view of the wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
