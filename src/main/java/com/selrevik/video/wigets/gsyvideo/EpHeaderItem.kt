/*
 * A FlexibleAdapter header for one episode section. It owns its episode sub-items and its expanded
 * flag. The adapter reads getSubItems and isExpanded to show or hide the episodes under it, and
 * setExpanded records the state it toggles to.
 */
package com.selrevik.video.wigets.gsyvideo

import android.view.View
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader
import eu.davidea.viewholders.ExpandableViewHolder
import tv.danmaku.ijk.media.exo2.R

/** A section of the full-screen episode picker ("1  -  50"), expandable to its episodes. */
class EpHeaderItem(val section: Int) : AbstractFlexibleItem<EpHeaderItem.HeaderViewHolder>(),
    IExpandable<EpHeaderItem.HeaderViewHolder, EpSubItem>, IHeader<EpHeaderItem.HeaderViewHolder> {

    /**
     * Shown as is when the holder is bound; null clears the text.
     */
    var title: String? = null
    private var expanded = false
    /**
     * Episodes show in the order they are added, and duplicates are not checked.
     */
    private val subItems = ArrayList<EpSubItem>()

    fun addSubItem(item: EpSubItem) {
        subItems.add(item)
    }

    override fun getSubItems(): MutableList<EpSubItem> = subItems

    override fun isExpanded(): Boolean = expanded

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Level 0 makes this a top-level expandable with no parent.
     */
    override fun getExpansionLevel(): Int = 0

    override fun getLayoutRes(): Int = 2114781445

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): HeaderViewHolder =
        HeaderViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>, holder: HeaderViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        holder.title?.text = title
    }

    /**
     * Equality and the hash use only section, so the adapter treats two headers of the same
     * section as one item, even when their titles or sub-items differ.
     */
    override fun equals(other: Any?): Boolean = other is EpHeaderItem && other.section == section

    override fun hashCode(): Int = section

    /**
     * The true argument marks the holder as a sticky header.
     */
    class HeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : ExpandableViewHolder(view, adapter, true) {
        /**
         * This is null when the layout has no view with that id, and binding then sets nothing.
         */
        val title: TextView? = view.findViewById(R.id.title)
    }
}
