/*
 * Routes clicks from the M001 device screen to one of several actions, chosen by an integer code
 * fixed at construction. The actions are: going back, opening the settings or filter status
 * screens, showing PM2.5 or VOC info dialogs, toggling power, showing metrics, opening the
 * schedule list, or opening the timer detail. Each branch reads the activity's device policy,
 * nickname or view model at click time, so the values passed on reflect the state at the moment of
 * the tap. The settings and filter status screens are started for a result with request codes 1
 * and 2 respectively.
 */
package home.m001;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.text.StringsKt;

import app.report.MetricsFragment;
import app.schedule.ScheduleListFragment;

import dialog.CloseableDialog;

import life.roehl.home.R;
import life.roehl.home.api.data.contract.Contract;
import life.roehl.home.api.data.device.DevicePolicy;
import life.roehl.home.api.data.device.m001.M001Ambiance;
import life.roehl.home.api.data.device.m001.M001Environment;
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;
import life.roehl.home.m001.M001Activity;
import life.roehl.home.m001.filter.FilterStatusActivity;
import life.roehl.home.m001.setting.M001SettingActivity;

/**
 * A single listener serves several M001 views, and the action field picks what it does. Case 8
 * and every value above it open the detail target.
 */
public final class M001ClickListener implements View.OnClickListener {
    /**
     * The action code is never range-checked. Negative codes, like 8 and above, fall through to
     * the default branch.
     */
    public final int action;
    public final M001Activity activity;

    public M001ClickListener(M001Activity m001Activity, int i) {
        this.action = i;
        this.activity = m001Activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                M001Activity activity = this.activity;
                int i = M001Activity.DEFAULT_INDEX;
                activity.onBackPressed();
                return;
            }
            case 1: {
                M001Activity activity = this.activity;
                DevicePolicy devicePolicy = activity.devicePolicy;
                String deviceNickname = activity.nickname;
                M001V2ConfigSetting setting = activity.viewModel.configSetting.getValue();
                Contract contract = activity.viewModel.contract;
                Intent intent = new Intent(activity, M001SettingActivity.class);
                intent.putExtra("device_policy", devicePolicy);
                intent.putExtra("device_nickname", deviceNickname);
                // The config extra is added only once a setting has been loaded, so an unloaded
                // config leaves the key absent rather than present with a null value.
                if (setting != null) {
                    intent.putExtra("device_config", (Parcelable) setting);
                }
                intent.putExtra("contract", contract);
                // Request code 1 tags the settings result, and the slide animation is applied
                // right after the activity start.
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            case 2: {
                M001Activity activity = this.activity;
                M001Environment environment = activity.viewModel.environment.getValue();
                // The value -1 is sent whenever the environment, its ambiance or its hepa string
                // is missing. For example, "85" sends 85, while a null ambiance sends -1.
                int hepa = -1;
                if (environment != null) {
                    M001Ambiance ambiance = environment.getAmbiance();
                    if (ambiance != null) {
                        String hepaValue = ambiance.getHepa();
                        // A non-numeric hepa string also sends -1, as on the screen.
                        Integer hepaNumber = hepaValue == null ? null : StringsKt.toIntOrNull(hepaValue);
                        if (hepaNumber != null) {
                            hepa = hepaNumber;
                        }
                    }
                }
                String productId = activity.devicePolicy.getProductId();
                String deviceName = activity.devicePolicy.getDeviceName();
                Intent intent = new Intent(activity, FilterStatusActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("hepa", hepa);
                // Request code 2 tags the filter status result.
                activity.startActivityForResult(intent, 2);
                return;
            }
            case 3: {
                M001Activity activity = this.activity;
                int i = M001Activity.DEFAULT_INDEX;
                new CloseableDialog(activity, R.layout.dialog_pm25_level).show();
                return;
            }
            case 4: {
                M001Activity activity = this.activity;
                int i = M001Activity.DEFAULT_INDEX;
                new CloseableDialog(activity, R.layout.dialog_voc_level).show();
                return;
            }
            case 5: {
                M001Activity activity = this.activity;
                M001ViewModel viewModel = activity.viewModel;
                // Toggles power to the opposite of the switch's current selection.
                boolean on = !((View) activity.binding.powerButton).isSelected();
                M001V2ConfigSetting setting = viewModel.configSetting.getValue();
                if (setting != null) {
                    // The loaded setting is changed in place and posted back, so observers of
                    // configSetting see the new on state before the update is sent.
                    setting.setOn(on);
                    viewModel.configSetting.setValue(setting);
                }
                viewModel.updateConfig(viewModel.configSetting.getValue());
                return;
            }
            case 6: {
                M001Activity activity = this.activity;
                int i = M001Activity.DEFAULT_INDEX;
                String productId = activity.devicePolicy.getProductId();
                String deviceName = activity.devicePolicy.getDeviceName();
                MetricsFragment metricsFragment = new MetricsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("product_id", productId);
                bundle.putString("device_name", deviceName);
                metricsFragment.setArguments(bundle);
                // Metrics appear as a dialog fragment over the activity, identified by the product
                // id and device name of the current policy.
                metricsFragment.show(activity.getSupportFragmentManager(), metricsFragment.getTag());
                return;
            }
            case 7: {
                M001Activity activity = this.activity;
                int i = M001Activity.DEFAULT_INDEX;
                String orgId = activity.devicePolicy.getOrgId();
                String deviceUuid = activity.devicePolicy.getDeviceUuid();
                Fragment fragment = new ScheduleListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("org_id", orgId);
                // The device's UUID travels under the key "device_id", next to the organisation
                // id.
                bundle.putString("device_id", deviceUuid);
                fragment.setArguments(bundle);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The schedule list replaces whatever is in root_m001 and is pushed onto the back
                // stack, so pressing back returns to the M001 screen.
                transaction.replace(R.id.root_m001, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 8: {
                M001Activity activity = this.activity;
                // Code 8 and the default branch do the same thing, passing the view model's timer
                // to the detail screen.
                activity.openDetail(activity.viewModel.timer);
                return;
            }
            default: {
                M001Activity activity = this.activity;
                activity.openDetail(activity.viewModel.timer);
                return;
            }
        }
    }
}
