package com.selrevik.video.ui.sheets

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.maxkeppeler.sheets.core.Sheet
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.http.response.Continent
import com.selrevik.video.http.response.Region

/**
 * A sheet to choose a region: the continents beside the current continent's regions; a tap on a
 * continent lists its regions, and the chosen region is handed to the positive listener. The
 * preselected region's continent (else the first) opens first, with the region marked.
 */
class RegionSheet : Sheet() {
    override val dialogTag = "RegionSheet"

    var regions: List<Continent> = emptyList()
    var selectedRegion: Region? = null

    lateinit var continentAdapter: ContinentAdapter
    lateinit var countryAdapter: CountryAdapter
    lateinit var countryLayoutManger: LinearLayoutManager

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
        val continent = regions.firstOrNull { it.regions.orEmpty().contains(selectedRegion) } ?: regions.firstOrNull()
        continentAdapter = ContinentAdapter(regions) {
            countryAdapter.regions = it.regions.orEmpty()
            countryAdapter.notifyDataSetChanged()
        }
        continentAdapter.selectedContinent = continent
        countryAdapter = CountryAdapter(continent?.regions.orEmpty()) {
            selectedRegion = it
            displayButtonPositive(true)
        }
        countryAdapter.selectedRegion = selectedRegion
        countryLayoutManger = LinearLayoutManager(requireContext())
        binding.continentList.layoutManager = LinearLayoutManager(requireContext())
        binding.continentList.adapter = continentAdapter
        binding.countryList.layoutManager = countryLayoutManger
        binding.countryList.adapter = countryAdapter
        displayButtonPositive(selectedRegion != null)
        setButtonPositiveListener {
            listener?.invoke(selectedRegion)
            dismiss()
        }
    }
}
