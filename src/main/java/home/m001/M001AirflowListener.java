/*
 * Turns airflow selector events into screen and device changes. A level change swaps the looping
 * airflow animation only when its bucket differs from the one already shown. A mode change edits
 * the view model's current configuration setting in place and sends it back through
 * updateConfigSetting.
 */
package home.m001;

import com.airbnb.lottie.LottieAnimationView;

import airflow.AirflowSelector;

import life.roehl.home.R;
import life.roehl.home.api.data.device.Airflow;
import life.roehl.home.api.data.device.m001.M001UserMode;
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;
import life.roehl.home.m001.M001Activity;

public final class M001AirflowListener implements AirflowSelector.ControlListener {
    public final M001Activity activity;

    public M001AirflowListener(M001Activity m001Activity) {
        this.activity = m001Activity;
    }

    @Override
    public void onAirflowChanged(int i) {
        M001Activity m001Activity = this.activity;
        int i2;
        // Levels map to three animations: up to 3 (including negatives) picks the first, 4 to 7
        // the second, and anything above 7 the third; for example, 5 picks the second.
        if (Integer.MIN_VALUE <= i && i <= 3) {
            i2 = R.raw.airflow_level_1;
        } else if (4 <= i && i <= 7) {
            i2 = R.raw.airflow_level_2;
        } else {
            i2 = R.raw.airflow_level_3;
        }
        Integer num = m001Activity.airflowAnimationRes;
        // The cached resource id keeps the animation from restarting for every level step within
        // the same bucket, such as moving from 4 to 6.
        if (num == null || num.intValue() != i2) {
            Integer animation = m001Activity.airflowAnimationRes = i2;
            ((LottieAnimationView) m001Activity.binding.airflowAnimation).setAnimation(animation.intValue());
            ((LottieAnimationView) m001Activity.binding.airflowAnimation).playAnimation();
        }
    }

    @Override
    public void onModeChanged(M001UserMode mode, int i) {
        M001UserMode mode2 = M001UserMode.AUTO;
        // Auto mode sets only the auto flag and the mode; the passed level is ignored here.
        if (mode == mode2) {
            M001ViewModel m001ViewModel = this.activity.viewModel;
            if (m001ViewModel == null) {
                m001ViewModel = null;
            }
            M001V2ConfigSetting d = m001ViewModel.configSetting.getValue();
            if (d != null) {
                d.setAuto(true);
                d.setMode(mode);
            }
            m001ViewModel.updateConfigSetting(m001ViewModel.configSetting.getValue());
            return;
        }
        M001ViewModel m001ViewModel2 = this.activity.viewModel;
        if (m001ViewModel2 == null) {
            m001ViewModel2 = null;
        }
        M001V2ConfigSetting setting = m001ViewModel2.configSetting.getValue();
        if (setting != null) {
            // mode cannot be AUTO on this path, so this always sets auto to false.
            setting.setAuto(mode == mode2);
        }
        M001V2ConfigSetting setting1 = m001ViewModel2.configSetting.getValue();
        if (setting1 != null) {
            setting1.setMode(mode);
        }
        M001V2ConfigSetting setting2 = m001ViewModel2.configSetting.getValue();
        if (setting2 != null) {
            Airflow airflow = setting2.getAirflow();
            if (airflow != null) {
                airflow.setAirflow(i);
            }
        }
        // Each getValue reads the stream's current setting, so the edits above land on the object
        // that is then sent.
        m001ViewModel2.updateConfigSetting(m001ViewModel2.configSetting.getValue());
    }
}
