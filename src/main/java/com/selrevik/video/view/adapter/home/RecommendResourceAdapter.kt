/*
 * Turns each paged recommend block item into one of five row layouts. getItemViewType takes the
 * layout from the item's type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder picks the fill step by the binding's class. Title rows set text, banner rows
 * get a fresh BannerTitles pager adapter, and image rows are built in code by bindCells at a cover
 * ratio chosen per layout. Taps on banners and cells all go to the single onShowClick callback.
 */
package com.selrevik.video.view.adapter.home

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.bean.parcel.RecommendResource
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import com.selrevik.video.databinding.ItemRecommendBigImageBinding
import com.selrevik.video.databinding.ItemRecommendSmallHorizontalImageBinding
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBinding
import com.selrevik.video.databinding.ItemRecommendTitleBinding
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.youth.banner.adapter.BannerAdapter

/**
 * The rows of a channel's recommend feed: a block's title, the banners, and rows of block
 * cells as one big image or several small horizontal or vertical ones. Tapping a banner or a
 * cell calls [onShowClick].
 */
class RecommendResourceAdapter :
    BasePagingAdapter<RecommendBlockItem, RecyclerView.ViewHolder>(RecommendResource.DiffCallback) {

    /**
     * Shared by banner pages and cells; while null, taps do nothing.
     */
    var onShowClick: ((IShow) -> Unit)? = null

    /**
     * A null item falls back to the title layout, so the list never asks for an unknown view type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: TYPE_TITLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the four named ones, TYPE_SMALL_VERTICAL included, gets the
        // small vertical layout.
        val binding = when (viewType) {
            TYPE_TITLE -> ItemRecommendTitleBinding.inflate(inflater, parent, false)
            TYPE_BANNER -> ItemRecommendBannerBinding.inflate(inflater, parent, false)
            TYPE_BIG_IMAGE -> ItemRecommendBigImageBinding.inflate(inflater, parent, false)
            TYPE_SMALL_HORIZONTAL -> ItemRecommendSmallHorizontalImageBinding.inflate(inflater, parent, false)
            else -> ItemRecommendSmallVerticalImageBinding.inflate(inflater, parent, false)
        }
        // One holder class wraps every binding; onBindViewHolder finds the layout again by
        // checking the binding's class.
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder showing whatever it last held.
        val item = getItem(position) ?: return
        // Matching on the binding instead of the view type keeps the fill step in line with the
        // inflated layout. Big and small horizontal rows use a 16:9 cover, while vertical rows use
        // 3:4.
        when (val binding = (holder as ViewHolder).binding) {
            is ItemRecommendTitleBinding -> binding.title.text = item.title?.title
            is ItemRecommendBannerBinding -> bindBanners(binding, item.banners)
            is ItemRecommendBigImageBinding -> bindCells(binding.cells, item, 16f / 9f)
            is ItemRecommendSmallHorizontalImageBinding -> bindCells(binding.cells, item, 16f / 9f)
            is ItemRecommendSmallVerticalImageBinding -> bindCells(binding.cells, item, 3f / 4f)
        }
    }

    /**
     * Holds the binding as the base type, so the binding can be any of the five layouts.
     */
    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /** One cell per entry of the row, side by side, each a placeholder cover of [ratio] over its title. */
    private fun bindCells(cells: LinearLayout, item: RecommendBlockItem, ratio: Float) {
        /**
         * Holders are reused, so the previous row's cells must go before this row's are added.
         */
        cells.removeAllViews()
        val context = cells.context
        /**
         * Splits the full screen width evenly among the cells, for example 1080 px over 3 cells
         * gives 360 px each. coerceAtLeast(1) keeps an empty row from dividing by zero.
         */
        val width = cells.resources.displayMetrics.widthPixels / item.cells.size.coerceAtLeast(1)
        item.cells.forEach { cell ->
            cells.addView(TextView(context).apply {
                text = cell.title
                gravity = Gravity.BOTTOM or Gravity.START
                setBackgroundResource(R.drawable.cover_placeholder)
                setTextColor(Color.BLACK)
                setPadding(8, 8, 8, 8)
                // Height is width over ratio. A 360 px cell at 16:9 gets 360 / 1.777 = 202 px, and
                // at 3:4 it gets 360 / 0.75 = 480 px.
                minHeight = (width / ratio).toInt()
                // Each listener keeps its own cell, so a tap reports the cell that was drawn.
                setOnClickListener { onShowClick?.invoke(cell) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(4, 4, 4, 4) })
        }
    }

    /**
     * A new pager adapter and listener are made on every bind, so a reused row shows only this
     * item's banners.
     */
    private fun bindBanners(binding: ItemRecommendBannerBinding, banners: List<Banner>) {
        val adapter = BannerTitles(banners)
        // Banners without a show are shown but not clickable through onShowClick.
        adapter.setOnBannerListener { data, _ ->
            if (data.show != null) onShowClick?.invoke(data)
        }
        // Gives the banner view the Banner and BannerTitles types that setAdapter needs; the cast
        // is unchecked because the generic types are erased at runtime.
        @Suppress("UNCHECKED_CAST")
        (binding.banner as com.youth.banner.Banner<Banner, BannerTitles>).setAdapter(adapter)
    }

    /** Banner pages: the banner's title over a placeholder image. */
    class BannerTitles(banners: List<Banner>) : BannerAdapter<Banner, BannerTitles.Holder>(banners) {
        /**
         * Each page is a bare TextView filling the pager, so the holder needs no layout file.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.BOTTOM or Gravity.START
            setBackgroundResource(R.drawable.cover_placeholder)
            setTextColor(Color.BLACK)
            setPadding(16, 16, 16, 16)
        })

        /**
         * Only the title is bound; position and size are not used.
         */
        override fun onBindView(holder: Holder, data: Banner, position: Int, size: Int) {
            holder.title.text = data.title
        }

        /**
         * The page view itself is the title.
         */
        class Holder(val title: TextView) : RecyclerView.ViewHolder(title)
    }

    /**
     * These values must match the type values of RecommendBlockItem, since getItemViewType hands
     * that field straight to the list.
     */
    companion object {
        const val TYPE_BIG_IMAGE = 1
        const val TYPE_SMALL_HORIZONTAL = 2
        const val TYPE_SMALL_VERTICAL = 3
        const val TYPE_TITLE = 4
        const val TYPE_BANNER = 5
    }
}
