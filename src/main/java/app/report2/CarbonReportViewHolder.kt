package app.report2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.list.BaseViewHolder
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.m001.report.CarbonData

/**
 * Report card of the carbon saved: one entry per carbon card (picture, title and its figures).
 * Tapping an entry opens the poster share sheet at that card ([openPoster] gets its index).
 */
class CarbonReportViewHolder(
    parent: ViewGroup,
    private val data: CarbonData?,
    private val openPoster: (Int) -> Any?,
) : BaseViewHolder<CarbonData?>(parent, R.layout.item_report_carbon) {

    /** The running load of the cards; cancelled when the row is recycled. */
    var loadJob: Job? = null

    fun startLoading() {
        loadJob?.cancel()
        loadJob = MainScope().launch(Dispatchers.Main) { bind(data) }
    }

    override fun bind(data: CarbonData?) {
        val container = itemView.findViewById<LinearLayout>(R.id.layout_carbon_cards)
        container.removeAllViews()
        data?.carbon.orEmpty().forEachIndexed { index, card ->
            val cardView = LayoutInflater.from(itemView.context).inflate(R.layout.item_carbon_card, container, false)
            cardView.findViewById<TextView>(R.id.text_card_name).text = card.name
            cardView.findViewById<TextView>(R.id.text_card_content).text =
                card.content.orEmpty().joinToString("\n") { listOfNotNull(it.title, it.subtitle).joinToString(" ") }
            card.imageUrl?.let { Glide.with(cardView).load(it).into(cardView.findViewById<ImageView>(R.id.image_card)) }
            cardView.setOnClickListener { openPoster(index) }
            container.addView(cardView)
        }
    }
}
