/*
 * Supplies the channel tab titles for the recommend fragment's indicator from its filterChannels
 * list. Each title shows the channel name, switches between two colors on selection, and gets a
 * click listener built from the fragment and its position.
 */
package app.episode

import android.content.Context
import androidx.core.content.ContextCompat
import com.selrevik.video.R
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.view.adapter.CommonNavigator
import indicator.PagerTitle

class RecommendIndicatorNavigator(
    private val fragment: RecommendFragment
) : CommonNavigator() {
    override fun getCount(): Int {
        return fragment.filterChannels?.size ?: 0
    }

    override fun getTitleView(context: Context, position: Int): PagerTitle {
        return super.createTitleView(context, position).apply {
            // The !! throws if filterChannels is null here, even though getCount tolerates null.
            text = fragment.filterChannels!![position].channelName
            normalColor = ContextCompat.getColor(context, R.color.bg_sub_2)
            selectedColor = ContextCompat.getColor(context, R.color.white)
            setOnClickListener(androidx.navigation.c_2(fragment, position))
        }
    }
}
