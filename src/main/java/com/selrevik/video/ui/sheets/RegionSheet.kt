package com.selrevik.video.ui.sheets

import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maxkeppeler.sheets.core.Sheet
import com.selrevik.video.R
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.http.response.Continent
import com.selrevik.video.http.response.Region

/**
 * A sheet to choose a region: the continents are listed first, a tap on one lists its regions,
 * and the chosen region is handed to the positive listener. The preselected region's continent
 * opens first, with the region marked.
 */
class RegionSheet : Sheet() {
    override val dialogTag = "RegionSheet"

    var regions: List<Continent> = emptyList()
    var selectedRegion: Region? = null

    private var listener: ((Region?) -> Unit)? = null
    private lateinit var binding: SheetsRegionBinding

    fun show(ctx: android.content.Context, func: RegionSheet.() -> Unit): RegionSheet {
        windowContext = ctx
        func()
        show()
        return this
    }

    fun onPositive(text: String, listener: (Region?) -> Unit) {
        positiveText = text
        this.listener = listener
    }

    override fun onCreateLayoutView(): View {
        binding = SheetsRegionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val continent = regions.firstOrNull { c -> c.regions.orEmpty().any { it == selectedRegion } }
        binding.countryList.layoutManager = LinearLayoutManager(requireContext())
        binding.countryList.adapter = if (continent != null) CountryAdapter(continent) else ContinentAdapter()
        displayButtonPositive(selectedRegion != null)
        setButtonPositiveListener {
            listener?.invoke(selectedRegion)
            dismiss()
        }
    }

    private abstract inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(ContextThemeWrapper(parent.context, R.style.RegionSheetRow)).apply {
                gravity = Gravity.CENTER_VERTICAL
                minHeight = (48 * resources.displayMetrics.density).toInt()
                setPadding(minHeight / 3, 0, minHeight / 3, 0)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }
    }

    /** Lists the continents; a tap shows the continent's regions. */
    private inner class ContinentAdapter : RowAdapter() {
        override fun getItemCount() = regions.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val continent = regions[position]
            (holder.itemView as TextView).text = continent.name
            holder.itemView.setOnClickListener { binding.countryList.adapter = CountryAdapter(continent) }
        }
    }

    /** Lists one continent's regions, the selected one checked; a tap selects a region. */
    private inner class CountryAdapter(private val continent: Continent) : RowAdapter() {
        private val list get() = continent.regions.orEmpty()

        override fun getItemCount() = list.size + 1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            if (position == 0) {
                // The first row goes back to the continents.
                text.text = "‹ " + continent.name
                text.setOnClickListener { binding.countryList.adapter = ContinentAdapter() }
                return
            }
            val region = list[position - 1]
            text.text = if (region == selectedRegion) "✓ " + region.name else region.name
            text.setOnClickListener {
                selectedRegion = region
                displayButtonPositive(true)
                notifyDataSetChanged()
            }
        }
    }
}
