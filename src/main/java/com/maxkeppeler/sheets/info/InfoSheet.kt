/*
 * Supplies the Sheet base class with a name from a() and a view from i(), where i() inflates
 * SheetsInfoBinding and stores it in binding; onViewCreated then passes the dismissible flag to f.
 */
package com.maxkeppeler.sheets.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.maxkeppeler.sheets.core.Sheet
import com.maxkeppeler.sheets.info.databinding.SheetsInfoBinding

class InfoSheet : Sheet() {

    private lateinit var binding: SheetsInfoBinding
    private val sheetName = "InfoSheet"

    var dismissible: Boolean = true

    override fun a() = sheetName
    /**
     * Inflates with no parent, and assigning binding here is what later access in onViewCreated
     * depends on.
     */
    override fun i(): View = SheetsInfoBinding.inflate(
        LayoutInflater.from(getActivity()), null, false
    ).also { binding = it }.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        f(dismissible)
        // Fails early if the layout has not been inflated yet.
        binding
    }
}
