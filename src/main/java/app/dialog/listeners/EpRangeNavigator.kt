/*
 * Builds the tab strip for an EpSelectDialog's pager, one tab per block of 50 episodes. Each tab
 * is labelled with its 1-based range and switches the pager to its page when clicked.
 */
package app.dialog.listeners

import android.content.Context
import androidx.core.content.ContextCompat
import android.view.View
import com.selrevik.video.view.adapter.CommonNavigator
import com.selrevik.video.view.dialog.EpSelectDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

// One tab per 50 episodes
class EpRangeNavigator(val dialog: EpSelectDialog) : CommonNavigator() {
    /**
     * Ceiling division: 50 episodes give 1 tab and 51 give 2. An empty list still gives 1 tab,
     * because -1 / 50 truncates to 0.
     */
    override fun getCount(): Int = (dialog.episodes.size - 1) / 50 + 1

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val start = index * 50 + 1
        // The last tab stops at the list size, so with 120 episodes tab 2 reads "101 - 120".
        val end = minOf((index + 1) * 50, dialog.episodes.size)
        val label = "$start - $end"
        val view: ColorTransitionPagerTitleView = super.createTitleView(context, index)
        // Labels of even length get two leading spaces.
        view.setText(if (label.length % 2 == 0) "  " + label else label)
        view.setNormalColor(ContextCompat.getColor(context!!, 2114323165))
        view.setSelectedColor(ContextCompat.getColor(context, 2114322483))
        view.setOnClickListener(View.OnClickListener { dialog.binding.episodePager.currentItem = index })
        return view
    }
}
