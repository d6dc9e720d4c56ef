/*
 * Shows a bottom sheet where the user picks an airflow mode and level, starting from values passed
 * in the fragment arguments. An AirflowSelector bound to the panel writes each change into
 * userMode and airflow. Only tapping OK hands those values to the listener given to showDialog,
 * while tapping the root view dismisses the sheet without reporting anything.
 */
package airflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import binding.FragmentAirflowSettingBinding
import base.BaseBottomSheet
import life.roehl.home.R
import life.roehl.home.api.data.device.Airflow
import life.roehl.home.api.data.device.m001.M001UserMode

class AirflowSettingFragment : BaseBottomSheet() {
    interface AirflowListener {
        fun onAirflowChanged(mode: M001UserMode, airflow: Airflow)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var binding: FragmentAirflowSettingBinding? = null
    var listener: AirflowListener? = null

    lateinit var userMode: M001UserMode
    lateinit var airflow: Airflow

    /**
     * Only the OK click reads the listener, so assigning it after show() is still in place by the
     * time the user can tap OK.
     */
    fun showDialog(fm: FragmentManager, tag: String?, listener: AirflowListener) {
        show(fm, tag)
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_airflow_setting, container, false)

        // Throws if one of the required child views is missing
        binding = FragmentAirflowSettingBinding.bind(view)

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments fall back to AUTO mode and an Airflow built from null, so both
        // lateinit fields are set before the selector and the OK handler read them.
        userMode = arguments?.getParcelable<M001UserMode>("AIRFLOW_MODE") ?: M001UserMode.AUTO
        airflow = arguments?.getParcelable<Airflow>("AIRFLOW_PROGRESS") ?: Airflow(null)
        binding?.run {
            root.setOnClickListener { dismiss() }
            textOk.setOnClickListener {
                listener?.onAirflowChanged(userMode, airflow)
                dismiss()
            }

            val selector = AirflowSelector(
                airflowPanel,
                object : AirflowSelector.ControlListener {
                    override fun onModeChanged(mode: M001UserMode, value: Int) {
                        userMode = mode
                        // Changes the same Airflow object in place; the value leaves the sheet
                        // only when OK passes it to the listener.
                        airflow.setAirflow(value)
                    }

                    override fun onAirflowChanged(dataReportInterval: Int) {
                    }
                }
            )

            // Puts the selector into the starting state read from the arguments.
            selector.setSelection(userMode, airflow.airflowLevel)
        }
    }
}
