/*
 * Lists the poster styles of the share sheet. Each bind marks the row at selectedPosition, loads
 * its image and sets a ClickDispatcher with the holder as its click listener.
 */
package app.telrotor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import account.ClickDispatcher
import com.bumptech.glide.Glide
import life.roehl.home.R
import life.roehl.home.api.data.device.metrics.CarbonPoster

/**
 * The poster styles of the share sheet, side by side; the selected one is marked, and picking one
 * reports it to [onPosterSelected] (ClickDispatcher).
 */
class TelroTorAdapter(
    var selectedPosition: Int,
    val onPosterSelected: (CarbonPoster) -> Unit,
) : RecyclerView.Adapter<TelroTorAdapter.TelroTorViewHolder>() {

    /**
     * Starts empty, so no rows show until the caller fills it.
     */
    var items: MutableList<CarbonPoster> = mutableListOf()

    class TelroTorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_poster_style, parent, false)
    ) {
        // Set on each bind to the poster at the row's latest position.
        lateinit var poster: CarbonPoster
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TelroTorViewHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TelroTorViewHolder, position: Int) {
        holder.poster = items[position]
        // selectedPosition is read only here, so a change shows only once rows are rebound.
        holder.itemView.isSelected = position == selectedPosition
        Glide.with(holder.itemView).load(holder.poster.imageUrl)
            .centerCrop().into(holder.itemView.findViewById<ImageView>(R.id.image_style))
        // A new listener replaces the one from the previous bind.
        holder.itemView.setOnClickListener(ClickDispatcher(this, holder))
    }
}
