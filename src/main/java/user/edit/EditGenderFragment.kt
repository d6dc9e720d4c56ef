/*
 * Shows three gender radio buttons, with one checked to match the stored user info, and fills in
 * the shared toolbar. Tapping complete copies the stored info with the chosen gender and passes it
 * to updateInfo. When updateSuccess turns true, the fragment resets it and goes back.
 */
package user.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import account.EditUserViewModel
import life.roehl.home.R
import life.roehl.home.api.data.user.Gender
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import toolbar.ToolbarBinding

/**
 * Picks the user's gender in EditUserActivity (whose EditUserViewModel it shares): the toolbar's
 * complete action saves it to the server, and a saved change closes the editor.
 */
class EditGenderFragment : Fragment() {

    private val viewModel: EditUserViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_gender, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val group = view.findViewById<RadioGroup>(R.id.group_gender)
        // An unset gender, or one outside these three, leaves every button unchecked.
        when (viewModel.userStore.userData.info?.gender) {
            Gender.MALE -> group.check(R.id.radio_male)
            Gender.FEMALE -> group.check(R.id.radio_female)
            Gender.OTHER -> group.check(R.id.radio_other)
            else -> Unit
        }
        // The layout must include the toolbar under R.id.toolbar. bind throws if any of the
        // toolbar's five views is missing.
        ToolbarBinding.bind(view.findViewById(R.id.toolbar)).apply {
            titleText.text = getString(R.string.user_gender_edit_title)
            backImage.setOnClickListener { requireActivity().onBackPressed() }
            completeText.visibility = View.VISIBLE
            completeText.text = getString(R.string.label_complete)
            completeText.setOnClickListener {
                // checkedRadioButtonId is -1 when nothing is checked. That case falls to else and
                // ignores the tap.
                val gender = when (group.checkedRadioButtonId) {
                    R.id.radio_male -> Gender.MALE
                    R.id.radio_female -> Gender.FEMALE
                    R.id.radio_other -> Gender.OTHER
                    else -> return@setOnClickListener
                }
                // Without stored info there is nothing to copy, so the tap is ignored.
                val current = viewModel.userStore.userData.info ?: return@setOnClickListener
                viewModel.updateInfo(current.copy(gender = gender))
            }
        }
        // Observes with the view's lifecycle, so the observer goes away with the view and a
        // re-created view does not add a second one.
        viewModel.updateSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Reset before going back. LiveData hands its latest value to a new observer, so a
                // true left here would close the next editor at once.
                viewModel.updateSuccess.value = false
                requireActivity().onBackPressed()
            }
        }
    }
}
