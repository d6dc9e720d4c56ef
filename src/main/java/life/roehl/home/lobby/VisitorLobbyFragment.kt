/*
 * Visitor lobby screen that shows a greeting from the activity-scoped LobbyViewModel and hands
 * taps on the hint label to a back handler. The view binding is held only between onCreateView and
 * onDestroyView.
 */
package life.roehl.home.lobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import life.roehl.home.databinding.FragmentVisitorLobbyBinding
import listeners.BackClickListener
import app.lobby.tasks.LobbyViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent

class VisitorLobbyFragment : Fragment(), KoinComponent {
    /**
     * sharedViewModel scopes the model to the host activity, so other fragments of that activity
     * get the same instance.
     */
    val greetingProvider by sharedViewModel<LobbyViewModel>()
    var binding: FragmentVisitorLobbyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentVisitorLobbyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when detached, because requireContext below would throw otherwise.
        this.context ?: return
        binding?.apply {
            textGreeting.text = greetingProvider.getGreeting(requireContext(), null)
            (layoutHint.label as View).setOnClickListener(BackClickListener(this@VisitorLobbyFragment))
        }

    }
}
