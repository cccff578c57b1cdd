/*
 * A base adapter for a MagicIndicator tab strip. Every tab shares the same line indicator, and
 * createTitleView gives a plain ColorTransitionPagerTitleView unless a subclass overrides it to
 * build another.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/** Tab titles of a pager: subclasses label and colour the title views that createTitleView makes. */
abstract class CommonNavigator : CommonNavigatorAdapter() {
    open fun createTitleView(context: Context?, index: Int): ColorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)

    /**
     * With MODE_WRAP_CONTENT, the line spans the width of the title's content rather than the
     * whole tab.
     */
    override fun getIndicator(context: Context?): IPagerIndicator =
        LinePagerIndicator(context).apply { mode = LinePagerIndicator.MODE_WRAP_CONTENT }
}
