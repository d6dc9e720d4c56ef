/*
 * Shows a list of organization backgrounds and saves the one the user picks as the organization's
 * background. onCreate reads the organization id and info from the intent and builds a view model
 * keyed by that id. It then loads the background list through the view model's repository on the
 * view model's dispatcher. LiveData observers pass the list, the current organization info and the
 * loading state back to the screen. A pick marks the row in the adapter at once and sends the
 * change with modifyOrg. On success it posts the new info, which the orgInfo observer turns into
 * the adapter's check mark and the activity result.
 */
package life.roehl.home.organization.config

import account.ClickDispatcher
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBinding
import androidx.core.content.ContextCompat
import api.ApiHelper
import app.di.BaseActivity2
import app.support.ImageRequests
import com.bumptech.glide.Glide
import app.list.SpacingItemDecoration
import app.support.ViewUtils
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.org.OrgBackground
import life.roehl.home.api.data.org.OrgInfo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import lanrinex.LanriNexViewModel

class OrgDefaultBgActivity : BaseActivity2() {

    private lateinit var binding: ListBinding
    private lateinit var viewModel: LanriNexViewModel

    /**
     * Latest known organization info. It starts from the intent and is replaced by each value the
     * view model posts, and onBgSelected builds its update from it.
     */
    var orgInfo: OrgInfo? = null
    lateinit var adapter: BgAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater, baseBinding().container, true)
        setToolbarTitle(R.string.org_background)
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorHomeBackground))
        setToolbarBackground(getDrawable(R.color.colorHomeBackground))
        setupToolbar()

        // Without an organization id the screen can neither load nor save, so it closes before any
        // view model is created.
        val orgId = intent.getStringExtra("org_id") ?: run {
            finish(); return
        }
        // May be null, in which case no row shows a check and onBgSelected ignores picks until the
        // view model posts info.
        orgInfo = intent.getParcelableExtra("org_info")
        adapter = BgAdapter(::onBgSelected)
        adapter.setOrgInfo(orgInfo)

        binding.recycler.addItemDecoration(
            SpacingItemDecoration(
                2,
                binding.recycler.resources.getDimensionPixelSize(R.dimen.spacing_16dp),
                true
            )
        )
        binding.recycler.adapter = adapter

        // Created only after the id check, because Koin passes orgId to the view model as a
        // parameter.
        viewModel = getViewModel { parametersOf(orgId) }

        // A null loading value is treated as not busy.
        viewModel.loading.observe(this, Observer { busy ->
            showLoading(busy == true)
        })
        // Each posted value, including the one from a successful save, refreshes the check mark
        // and replaces the result returned to the caller.
        viewModel.orgInfo.observe(this, Observer { info ->
            this.orgInfo = info?.copy()
            adapter.setOrgInfo(info)
            // The saved background is the answer LanriNexActivity reads (request 0, "org_info").
            setResult(RESULT_OK, Intent().putExtra("org_info", info as Parcelable?))
        })
        // The whole list is replaced, so every row is rebound.
        viewModel.backgrounds.observe(this, Observer {
            adapter.backgrounds = it
            adapter.notifyDataSetChanged()
        })

        // Set with value here on the main thread, then cleared with postValue in the completion
        // handler, which may run on the dispatcher's thread. That handler runs on success, failure
        // and cancellation alike, so the spinner stops in each case.
        viewModel.loading.value = true
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            val response = ApiHelper.safeApiCall { viewModel.configRepository.getOrgBackgrounds() }
            // Any other response leaves the list unchanged, which is empty on the first load.
            if (response is RoehlResponse.Success) {
                viewModel.backgrounds.postValue(response.value)
            }
        }.invokeOnCompletion {
            viewModel.loading.postValue(false)
        }
    }

    // Marks the chosen background in the list and saves it as the organization's background.
    private fun onBgSelected(background: OrgBackground) {
        // With no info to copy from there is nothing to save, so the pick is dropped.
        val current = orgInfo ?: return
        // The adapter is updated before the request is sent, so the check moves to the picked row
        // at once.
        adapter.setOrgInfo(current.copy(backgroundUrl = background.url))
        val updated = current.copy(backgroundUrl = background.url)
        viewModel.loading.value = true
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            val response = ApiHelper.safeApiCall { viewModel.configRepository.modifyOrg(viewModel.orgId, updated) }
            if (response is RoehlResponse.Success) {
                // Posting through the view model routes the saved value through the orgInfo
                // observer, which updates this.orgInfo, the adapter and the activity result
                // together.
                viewModel.orgInfo.postValue(updated)
            }
        }.invokeOnCompletion {
            viewModel.loading.postValue(false)
        }
    }

    inner class BgAdapter(
        val onSelect: (OrgBackground) -> Unit
    ) : RecyclerView.Adapter<BgAdapter.BgViewHolder>() {

        /**
         * The adapter's own copy, read only to decide which row shows the check.
         */
        internal var orgInfo: OrgInfo? = null
        var backgrounds: List<OrgBackground> = emptyList()

        override fun getItemCount(): Int = backgrounds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgViewHolder =
            BgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bg, parent, false))

        override fun onBindViewHolder(holder: BgViewHolder, position: Int) {
            val item = backgrounds[position]
            (Glide.with(holder.imageView) as ImageRequests)
                .loadUrl(item.url)
                .placeholder(holder.imageView.context.getDrawable(R.color.colorHomeBackground))
                .into(holder.imageView)
            holder.nameText.text = item.name
            // For example, with backgroundUrl "u2" and items u1 and u2, only the second row shows
            // the check.
            holder.checkIcon.visibility = if (orgInfo?.backgroundUrl == item.url) View.VISIBLE else View.GONE
            // Holders are reused across positions, so the bound item is stored again on every
            // bind.
            holder.background = item
        }

        fun setOrgInfo(orgInfo: OrgInfo?) {
            this.orgInfo = orgInfo?.copy()
            // Rebinds every row because the previously checked row is not tracked.
            notifyDataSetChanged()
        }

        inner class BgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val nameText: TextView = itemView.findViewById(R.id.text_bg_name)
            val imageView: ImageView = itemView.findViewById(R.id.image_bg)
            val checkIcon: View = itemView.findViewById(R.id.image_check)
            /**
             * Holds a blank item until the holder is first bound.
             */
            var background: OrgBackground = OrgBackground("", "")

            init {
                // The listener is attached once, when the holder is created, and stays with it
                // through reuse.
                itemView.setOnClickListener(ClickDispatcher(this, this@BgAdapter))
            }
        }
    }
}
