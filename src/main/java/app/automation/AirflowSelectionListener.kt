package app.automation

import airflow.AirflowSettingFragment
import life.roehl.home.api.data.automation.AutomationDevice
import life.roehl.home.api.data.device.Airflow
import life.roehl.home.api.data.device.m001.M001UserMode

/**
 * Puts the mode and airflow chosen for one device of the automation into the editor's device list.
 */
class AirflowSelectionListener(
    private val fragment: AutomationEditorFragment,
    private val device: AutomationDevice
) : AirflowSettingFragment.AirflowListener {
    override fun onAirflowChanged(mode: M001UserMode, airflow: Airflow) {
        fragment.deviceAdapter.addOrUpdateDevice(device.copy(mode = mode, airflow = airflow))
    }
}
