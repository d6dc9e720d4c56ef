/*
 * Renders the account tab inside HomeActivity, with the user's name, formatted phone and circular
 * avatar taken from the injected SessionManager. Rows either start another activity or hand off to
 * AccountClickListener with a numeric code. onCreateView inflates the binding, and onViewCreated
 * captures the host activity and calls bindUserInfo before wiring the rows. onDestroyView drops
 * the binding so later refreshes touch no stale views. bindUserInfo may be called again to refresh
 * the header, but only after homeActivity has been set.
 */
package life.roehl.home.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import app.support.AvatarUrlHelper
import app.support.ImageRequests
import app.support.PhoneFormatter
import app.support.SessionManager
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.api.data.user.UserData
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.binding.AccountBinding
import app.lobby.tasks.LobbyViewModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import life.roehl.home.account.asset.AssetListActivity
import account.AccountClickListener

class AccountFragment : Fragment(), KoinComponent {

    companion object {
        const val defaultValue = 0
    }

    /**
     * injection
     */
    val accountViewModel by lazy(LazyThreadSafetyMode.NONE) { get<SessionManager>() }
    /**
     * Resolved through Koin's getViewModel on first access, without synchronization, so it expects
     * main-thread use only.
     */
    private val sessionManager by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LobbyViewModel>()
    }
    /**
     * Assigned only in onViewCreated when the host is a HomeActivity; bindUserInfo hands it to
     * Glide, so calling it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var homeActivity: HomeActivity
    @JvmField
    var userData: UserData? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window skip the views.
     */
    @JvmField
    var binding: AccountBinding? = null

    /**
     * Copies the session's userData into the field even when no view exists, then refreshes the
     * header only if binding is present.
     */
    fun bindUserInfo() {
        userData = accountViewModel.userData

        // The avatar load after the branch runs either way, keyed by the user id (empty when
        // absent) and skipping Glide's disk cache, with a placeholder until it loads.
        binding?.apply {
            // While the session reports refreshing, a guest label replaces the name and the phone,
            // user and document rows hide; the else branch shows them again, so repeated calls
            // toggle cleanly.
            if (accountViewModel.refreshing) {
                userName.text = getString(R.string.account_guest_username_label)
                textPhone.visibility = View.GONE
                secUser.visibility = View.GONE
                secDoc.visibility = View.GONE
            } else {
                // Missing info or nickname yields an empty name rather than the guest label.
                val name =
                    (userData?.info)?.nickName
                        ?: ""

                userName.text = name

                textPhone.visibility = View.VISIBLE
                secUser.visibility = View.VISIBLE
                secDoc.visibility = View.VISIBLE
                textPhone.text = PhoneFormatter.format(userData?.mobile)
            }

            (Glide.with(homeActivity) as ImageRequests)
                .load(
                    AvatarUrlHelper.avatarUrl(
                        accountViewModel.getUserId().orEmpty()
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.profile_placeholder)
                .circleCrop()
                .into(userImage)
            // Set inside bindUserInfo, so the listener is replaced on every refresh rather than
            // only once.
            secUser.setOnClickListener(AccountClickListener(this@AccountFragment, 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val bind = AccountBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing this releases the destroyed view
        // hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a HomeActivity host gets data and click handlers; any other host leaves the view
        // unbound.
        requireActivity().let {
            if (it is HomeActivity) {
                homeActivity = it
                bindUserInfo()

                binding?.apply {
                    secService.setOnClickListener(AccountClickListener(this@AccountFragment, 0))

                    secDoc.setOnClickListener(AccountClickListener(this@AccountFragment, 3))

                    secVideo.setOnClickListener(AccountClickListener(this@AccountFragment, 4))

                    secAbout.setOnClickListener {
                        startActivity(
                            Intent(requireActivity(), AboutActivity::class.java)
                        )
                    }

                    // The device row hides for users whose data reports isSesameUser.
                    secDevice.isVisible = !accountViewModel.userData.isSesameUser()
                    secDevice.setOnClickListener {
                        startActivity(
                            Intent(requireActivity(), AssetListActivity::class.java)
                        )
                    }

                    secCustomerService.setOnClickListener(AccountClickListener(this@AccountFragment, 5))
                }
            }
        }
    }
}
