/*
 * A single LiveData observer type whose index selects what it renders on the device activity: 0
 * the configuration setting, 1 the loading flag, 2 environment readings, 3 device errors, and any
 * other index the network error dialog. Each instance is bound to one stream by the index given at
 * construction. Every branch writes straight into the activity's view bindings. The air quality
 * level is cached on the activity so that readings in the same band skip redrawing.
 */
package home.m001;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.binding.AirQualityBinding;
import app.binding.BaseFunctionPanelBinding;
import app.binding.FanSettingsBindingBase;
import app.di.BaseActivity;
import kotlin.math.MathKt;

import airflow.AirflowSelector;

import kotlin.Pair;

import life.roehl.home.R;
import life.roehl.home.api.data.device.Airflow;
import life.roehl.home.api.data.device.m001.M001Ambiance;
import life.roehl.home.api.data.device.m001.M001Environment;
import life.roehl.home.api.data.device.m001.M001Error;
import life.roehl.home.api.data.device.m001.M001UserMode;
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;
import life.roehl.home.m001.M001Activity;

import runtime.Logger;

import kotlin.text.StringsKt;

import androidx.lifecycle.Observer;

public final class M001Observer implements Observer<Object> {
    /**
     * Chooses the branch in onChanged. It must match the type of the observed stream, because each
     * branch casts the value without checking it.
     */
    public final int index;
    public final M001Activity activity;

    public M001Observer(M001Activity m001Activity, int i) {
        this.index = i;
        this.activity = m001Activity;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.index) {
            case 0: {
                M001Activity m001Activity = this.activity;
                // A null setting leaves the whole screen unchanged.
                M001V2ConfigSetting setting = (M001V2ConfigSetting) it;
                if (setting != null) {
                    Airflow airflow = setting.getAirflow();
                    // A missing airflow counts as level 0.
                    int airflowLevel = airflow == null ? 0 : airflow.getAirflowLevel();
                    Airflow airflow1 = setting.getAirflow();
                    if (airflow1 != null) {
                        airflow1.getValue();
                    }
                    // getLevelAdapter may return null; then only the selector steps are skipped
                    // and the rest of the panel still updates.
                    AirflowSelector selector = m001Activity.getLevelAdapter();
                    if (selector != null) {
                        M001UserMode mode = setting.getMode();
                        // A null mode falls back to MANUAL and a null power flag to off, so the
                        // selector always gets a concrete state.
                        M001UserMode userMode = mode == null ? M001UserMode.MANUAL : mode;
                        Boolean on = setting.getOn();
                        selector.updateState(userMode, airflowLevel, on == null ? false : on.booleanValue());
                    }
                    Integer timerOffRemains = setting.getTimerOffRemains();
                    // A null remaining timer is passed as 0.
                    m001Activity.updateTimerRemains(timerOffRemains != null ? timerOffRemains.intValue() : 0);
                    BaseFunctionPanelBinding panel = (BaseFunctionPanelBinding) m001Activity.binding.functionPanel;
                    Boolean on = setting.getOn();
                    View powerButton = (View) m001Activity.binding.powerButton;
                    // Power counts as on only for Boolean.TRUE, so null means off. The same flag
                    // drives the power button, the lock and timer buttons, the selector and the
                    // status text.
                    powerButton.setSelected(Logger.areEqual(on, Boolean.TRUE));
                    boolean isOn = Logger.areEqual(on, Boolean.TRUE);
                    BaseFunctionPanelBinding panel2 = (BaseFunctionPanelBinding) m001Activity.binding.functionPanel;
                    panel2.safetyLockButton.setEnabled(isOn);
                    panel2.timerButton.setEnabled(isOn);
                    // The button root layouts are made unclickable as well as disabled, so the
                    // surrounding rows stop taking taps while the device is off.
                    panel2.safetyLockButton.rootLayout.setClickable(isOn);
                    panel2.timerButton.rootLayout.setClickable(isOn);
                    AirflowSelector selector1 = m001Activity.getLevelAdapter();
                    if (selector1 != null) {
                        boolean enabled = Logger.areEqual(on, Boolean.TRUE);
                        selector1.setEnabled(enabled);
                    }
                    ((TextView) m001Activity.binding.statusText).setEnabled(Logger.areEqual(on, Boolean.TRUE));
                    // The lock label and selection follow the safety lock flag, and null is shown
                    // as unlocked.
                    panel.safetyLockButton.setLabel(m001Activity.getString(Logger.areEqual(setting.getSafetyLock(), Boolean.TRUE)
                            ? R.string.m001_lock_on
                            : R.string.m001_lock_off));
                    panel.safetyLockButton.setSelected(Logger.areEqual(setting.getSafetyLock(), Boolean.TRUE));
                }
                return;
            }
            case 1: {
                BaseActivity baseActivity = this.activity;
                // Index 1 shows a loading dialog with an empty message while the flag is true and
                // dismisses it when the flag is false.
                Boolean loading = (Boolean) it;
                if (loading) {
                    baseActivity.showLoadingDialog("");
                } else {
                    baseActivity.dismissLoadingDialog();
                }
                return;
            }
            case 2: {
                M001Activity m001Activity = this.activity;
                // A null environment or ambiance leaves every reading as it was.
                M001Environment environment = (M001Environment) it;
                if (environment != null) {
                    M001Ambiance ambiance = environment.getAmbiance();
                    if (ambiance != null) {
                        String pm = ambiance.getPm();
                        int pmValue;
                        Integer pmNumber;
                        // Missing or non-numeric PM text counts as 0, which falls in level 1.
                        if (pm != null && (pmNumber = StringsKt.toIntOrNull(pm)) != null) {
                            pmValue = pmNumber;
                        } else {
                            pmValue = 0;
                        }
                        // Air quality level from 1 (excellent) to 5 (heavy pollution) by PM value
                        int level = 1;
                        // For example, PM 80 fails the first two ranges and falls in 75 to 114,
                        // giving level 3; any value from 150 up, such as 200, becomes 5.
                        if (!(Integer.MIN_VALUE <= pmValue && pmValue <= 35)) {
                            if (36 <= pmValue && pmValue <= 74) {
                                level = 2;
                            } else if (75 <= pmValue && pmValue <= 114) {
                                level = 3;
                            } else {
                                level = 115 <= pmValue && pmValue <= 149 ? 4 : 5;
                            }
                        }
                        // The icon and alert text are reset only when the level changes, and the
                        // new level is stored afterwards so repeated readings in the same band
                        // skip this work.
                        if (m001Activity.airQualityLevel != level) {
                            AirQualityBinding airQuality = (AirQualityBinding) m001Activity.binding.airQuality;
                            Pair<Integer, Integer> pair;
                            if (level == 2) {
                                pair = new Pair<>(R.drawable.air_quality_2, R.string.m001_alert_good);
                            } else if (level == 3) {
                                pair = new Pair<>(R.drawable.air_quality_3, R.string.m001_alert_light_pollution);
                            } else if (level == 4) {
                                pair = new Pair<>(R.drawable.air_quality_4, R.string.m001_alert_medium_pollution);
                            } else if (level == 5) {
                                pair = new Pair<>(R.drawable.air_quality_5, R.string.m001_alert_heavy_pollution);
                            } else {
                                pair = new Pair<>(R.drawable.air_quality_1, R.string.m001_alert_excellent);
                            }
                            // The pair's first value is the drawable and its second the string
                            // resource.
                            airQuality.alertText.setText(m001Activity.getString(pair.getSecond().intValue()));
                            ((ImageView) m001Activity.binding.airQualityImage).setImageResource(pair.getFirst().intValue());
                            m001Activity.airQualityLevel = level;
                        }
                        TextView temperatureText = ((AirQualityBinding) m001Activity.binding.airQuality).temperatureText;
                        Float temp = ambiance.getTemp();
                        String tempText;
                        if (temp == null) {
                            tempText = null;
                        } else {
                            // Temperature and humidity are rounded to whole numbers, so 21.6
                            // becomes 22; a null reading shows a hyphen.
                            tempText = Integer.valueOf(MathKt.roundToInt(temp.floatValue())).toString();
                        }
                        temperatureText.setText(tempText == null ? m001Activity.getString(R.string.hyphen) : tempText);
                        TextView humidityText = ((AirQualityBinding) m001Activity.binding.airQuality).humidityText;
                        Float hum = ambiance.getHum();
                        String humText;
                        if (hum == null) {
                            humText = null;
                        } else {
                            humText = Integer.valueOf(MathKt.roundToInt(hum.floatValue())).toString();
                        }
                        humidityText.setText(humText == null ? m001Activity.getString(R.string.hyphen) : humText);
                        ((AirQualityBinding) m001Activity.binding.airQuality).pmText
                                .setText(pmValue <= 3 ? "3" : String.valueOf(pmValue));
                        String hepa = ambiance.getHepa();
                        // -1 marks a missing or non-numeric filter reading for
                        // updateFilterDisplay.
                        int hepaValue = -1;
                        if (hepa != null) {
                            Integer hepaNumber = StringsKt.toIntOrNull(hepa);
                            if (hepaNumber != null) {
                                hepaValue = hepaNumber;
                            }
                        }
                        m001Activity.updateFilterDisplay(hepaValue);
                        String voc = ambiance.getVoc();
                        Float vocValue;
                        if (voc == null) {
                            vocValue = null;
                        } else {
                            vocValue = StringsKt.toFloatOrNull(voc);
                        }
                        // Missing or unparsable VOC text shows a hyphen instead of a label.
                        if (vocValue == null) {
                            ((AirQualityBinding) m001Activity.binding.airQuality).vocText
                                    .setText(m001Activity.getString(R.string.hyphen));
                        } else {
                            ((AirQualityBinding) m001Activity.binding.airQuality).vocText
                                    .setText(m001Activity.getString(vocValue.floatValue() < 81.0F ? R.string.m001_label_voc_low
                                            : vocValue.floatValue() > 406.0F ? R.string.m001_label_voc_high
                                            : R.string.m001_label_voc_medium));
                        }
                    }
                }
                return;
            }
            case 3: {
                M001Activity m001Activity = this.activity;
                M001Error error = (M001Error) it;
                // A non-null error shows the error group, with its code formatted into the
                // message; null hides the group so it takes no layout space.
                if (error != null) {
                    ((TextView) m001Activity.binding.errorText)
                            .setText(m001Activity.getString(R.string.m001_device_error, error.getErrorCode()));
                    ((Group) m001Activity.binding.errorGroup).setVisibility(View.VISIBLE);
                } else {
                    ((Group) m001Activity.binding.errorGroup).setVisibility(View.GONE);
                }
                return;
            }
            // Every index outside 0–3 (a failed request) shows the network error, whatever the value.
            default: {
                BaseActivity baseActivity = this.activity;
                baseActivity.showNetworkErrorDialog();
                return;
            }
        }
    }
}
