/*
 * Handles a click on a shown item by opening its series' video with a statistics Page that records
 * where the click came from. Navigation happens only when series() is non-null and the fragment's
 * activity is a MainActivity. Banners and recommend block cells get different page keys and
 * attachment fields. Each of those splits again on whether the channel id is 0, giving four cases.
 * The attachment bundle is filled before openVideo receives the page.
 */
package app.episode

import androidx.core.os.bundleOf
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey

class RecommendClickAction(private val fragment: RecommendListFragment) :
    Function1<IShow, Unit> {
    override fun invoke(show: IShow) {
        // A null series ends the handler with no navigation and no statistics.
        val series = show.series()
        if (series != null) {
            (fragment.requireActivity() as? MainActivity)?.apply {
                // Channel id 0 is the recommend tab; every other channel is reported as "other".
                val page = when (show) {
                    is Banner -> if (fragment.channel.channelId == 0) {
                        // For example, a banner with id 12 and seq 3 on channel 0 yields
                        // home_src_id "12", home_src_seq "3", its title and home_src_channel "0".
                        Page(PageKey.HOME_RECOMMEND_BANNER, bundleOf()).apply {
                            // The !! throws a NullPointerException if the Page has a null
                            // attachment; the four fields are written into that bundle.
                            with(attachment!!) {
                                putString(
                                    "home_src_id",
                                    show.id.toString()
                                )
                                putString(
                                    "home_src_seq",
                                    show.seq.toString()
                                )
                                putString(
                                    "home_src_title",
                                    show.title
                                )
                                putString(
                                    "home_src_channel",
                                    fragment.channel.channelId.toString()
                                )
                            }
                        }
                    } else {
                        // Records the same four fields as the recommend banner case under
                        // HOME_OTHER_BANNER, so home_src_channel shows which non-zero channel it
                        // was.
                        Page(PageKey.HOME_OTHER_BANNER, bundleOf()).apply {
                            with(attachment!!) {
                                putString(
                                    "home_src_id",
                                    show.id.toString()
                                )
                                putString(
                                    "home_src_seq",
                                    show.seq.toString()
                                )
                                putString(
                                    "home_src_title",
                                    show.title
                                )
                                putString(
                                    "home_src_channel",
                                    fragment.channel.channelId.toString()
                                )
                            }
                        }
                    }

                    is RecommendBlockItemCell ->
                        if (fragment.channel.channelId == 0) {
                            // Block cells report their block and row instead of a show id; for
                            // example, block 5, row 2 on channel 0 give home_src_block_id "5",
                            // home_src_row "2" and home_src_channel "0".
                            Page(PageKey.HOME_RECOMMEND, bundleOf()).apply {
                                with(attachment!!) {
                                    putString(
                                        "home_src_block_id",
                                        show.blockId.toString()
                                    )
                                    // A null block title is stored as an empty string, so the key
                                    // is always present.
                                    putString(
                                        "home_src_block_title",
                                        show.blockTitle ?: ""
                                    )
                                    putString(
                                        "home_src_row",
                                        show.rowId.toString()
                                    )
                                    putString(
                                        "home_src_channel",
                                        fragment.channel.channelId.toString()
                                    )
                                }
                            }
                        } else {
                            // Mirrors the HOME_RECOMMEND case for non-zero channels under
                            // HOME_OTHER.
                            Page(PageKey.HOME_OTHER, bundleOf()).apply {
                                with(attachment!!) {
                                    putString(
                                        "home_src_block_id",
                                        show.blockId.toString()
                                    )
                                    putString(
                                        "home_src_block_title",
                                        show.blockTitle ?: ""
                                    )
                                    putString(
                                        "home_src_row",
                                        show.rowId.toString()
                                    )
                                    putString(
                                        "home_src_channel",
                                        fragment.channel.channelId.toString()
                                    )
                                }
                            }
                        }
                }
                // Called on the MainActivity through apply: showIdCode chooses the video, and page
                // carries the source data built above.
                openVideo(
                    showIdCode = series.showIdCode,
                    page = page,
                )
            }
        }
    }
}
