package com.selrevik.video.ui.sheets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import com.selrevik.video.R
import com.selrevik.video.http.response.Continent

/** The continents of the region picker, one row each; a tap selects one and calls [onContinentSelected]. */
class ContinentAdapter(
    private val continents: List<Continent>,
    val onContinentSelected: (Continent) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var currentContinent: Continent? = null
    var selectedContinent: Continent? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_region_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val continent = continents[position]
        (holder.itemView as TextView).text = continent.name
        holder.itemView.isSelected = continent == selectedContinent
        holder.itemView.setOnClickListener(ActionClickListener(this, continent))
    }

    override fun getItemCount(): Int = continents.size
}
