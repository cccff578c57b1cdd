/*
 * Shows a medal's picture and requirement above a list run by the given adapter, all stacked in
 * one vertical LinearLayout built in code.
 */
package com.selrevik.video.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A medal's levels: the picked level's picture and requirement show above the list (ClickHandler moves the pick). */
class MedalDialog(context: Context, val adapter: RecyclerView.Adapter<*>) : Dialog(context) {
    /**
     * Views built in code, with no layout file. root stacks the picture over the requirement.
     */
    class Binding(context: Context) {
        val ivMedal = ImageView(context)
        val tvRequirement = TextView(context)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(ivMedal); addView(tvRequirement) }
    }

    val binding = Binding(context)
    /**
     * Starts on the first level.
     */
    var selectedIndex = 0

    init {
        // The list is added below the picture and requirement, and it is given a vertical linear
        // layout manager.
        setContentView(binding.root.apply { addView(RecyclerView(context).also { it.layoutManager = LinearLayoutManager(context); it.adapter = adapter }) })
    }
}
