package com.selrevik.video.ui.sheets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import com.selrevik.video.R
import com.selrevik.video.http.response.Region

/** The regions of a continent in the region picker; a tap selects one and calls [onRegionSelected]. */
class CountryAdapter(
    var regions: List<Region>,
    val onRegionSelected: (Region) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var currentRegion: Region? = null
    var selectedRegion: Region? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_region_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val region = regions[position]
        (holder.itemView as TextView).text = region.name
        holder.itemView.isSelected = region == selectedRegion
        holder.itemView.setOnClickListener(ActionClickListener(this, region))
    }

    override fun getItemCount(): Int = regions.size
}
