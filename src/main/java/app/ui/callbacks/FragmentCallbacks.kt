/*
 * One class implements eight callback interfaces for several screens and player components. Each
 * public constructor fixes a type code and a target object. The interface methods then cast target
 * to the class they need, so each method works only on an instance built with the matching
 * constructor; otherwise the cast throws ClassCastException. Item clicks branch on the type code,
 * while the other methods assume their target type without checking it.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.module.video.IjkVideoView
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter
import com.selrevik.video.wigets.gsyvideo.EpSubItem
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import download.DownloadRepository
import download.SeriesDownloader
import app.search.nav.GlobalEpDownloadDirections
import com.youth.banner.listener.OnBannerListener
import okhttp3.Call
import okhttp3.EventListener
import player.PlayerEngine
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkLibLoader

/**
 * callbackType is set only through the secondary constructors below, because the primary
 * constructor is private; no caller can pair a code with an unmatched target.
 */
class FragmentCallbacks private constructor(
    private val callbackType: Int,
    private val target: Any
) : MultipleSelectAdapter.OnItemClickListener, MultipleSelect2Adapter.OnItemClickListener,
    TabLayoutMediator.TabConfigurationStrategy, IjkLibLoader, IMediaPlayer.OnPreparedListener,
    OnBannerListener<Any?>, EpSubItem.OnCurrentSelectedListener, EventListener.Factory {

    constructor(target: FavoriteFragment) : this(0, target)
    constructor(target: HistoryFragment) : this(1, target)
    constructor(target: SeriesDownloadFragment) : this(2, target)
    constructor(target: PlayerDetailFragment) : this(3, target)
    constructor(target: PlayerEngine) : this(4, target)
    constructor(target: IjkVideoView) : this(5, target)
    constructor(target: RecommendResourceAdapter) : this(6, target)
    constructor(target: VideoPlayer) : this(7, target)
    constructor(target: EventListener) : this(8, target)

    /**
     * Codes 0 and 1 open the clicked Series in MainActivity and tag the Page with the screen it
     * came from. Every other code falls to the download branch, so an instance built for a
     * non-list target fails its cast here.
     */
    override fun onItemClick(o: Any?) {
        when (callbackType) {
            0 -> {
                // FavoriteFragment click → open video
                val fragment = target as FavoriteFragment
                val series = o as Series
                (fragment.requireActivity() as MainActivity).openVideo(series.showIdCode, page = Page(PageKey.FAVORITE))
            }
            1 -> {
                // HistoryFragment click → open video
                val fragment = target as HistoryFragment
                val series = o as Series
                (fragment.requireActivity() as MainActivity).openVideo(series.showIdCode, page = Page(PageKey.HISTORY))
            }
            else -> {
                // SeriesDownloadFragment series click → open video or navigate to episodes
                val fragment = target as SeriesDownloadFragment
                val series = o as Series
                val downloader = SeriesDownloader.instance
                val repo = DownloadRepository.instance
                val episodes = repo.getEpisodes(series)
                // Only a series with exactly one episode whose download has completed opens
                // directly. For example, one finished episode plays at once, while one episode
                // still downloading, or three finished episodes, leads to the episode list below.
                if (episodes.size == 1) {
                    val ep = episodes[0]
                    val progress = downloader.getEpisodeProgress(ep)
                    if (progress.state.isCompleted()) {
                        (fragment.requireActivity() as MainActivity).openVideo(
                            series.showIdCode, ep, Page(PageKey.DOWNLOAD_SERIES))
                        return
                    }
                }
                fragment.findNavController().navigate(GlobalEpDownloadDirections(series.showIdCode))
            }
        }
    }

    override fun OnBannerClick(o: Any?, position: Int) {
        val adapter = target as RecommendResourceAdapter
        val banner = o as Banner
        val showWrapper = banner.show
        // Banners without a show are ignored, and onShowClick is nullable, so a missing handler
        // also means nothing happens.
        if (showWrapper != null) {
            adapter.onShowClick?.invoke(banner)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as PlayerDetailFragment
        // The position picks from a two-item list, so only tabs 0 and 1 are valid; a third tab
        // would throw IndexOutOfBoundsException.
        tab.setText(listOf(fragment.getString(2115174617), fragment.getString(2115174466))[position])
    }

    override fun onPrepared(player: IMediaPlayer) {
        val videoView = target as IjkVideoView
        // readyPending acts as a two-step handshake. A prepare that cannot fire onReady sets the
        // flag. A later prepare, with the flag set and a renderCallback present, clears the flag
        // and delivers renderTarget. If the callback is still null, the flag stays true.
        val hasPreviewMode = videoView.readyPending
        if (hasPreviewMode) {
            val listener = videoView.renderCallback
            if (listener != null) {
                videoView.readyPending = false
                listener.onReady(videoView.renderTarget)
                return
            }
        }
        videoView.readyPending = true
    }

    /**
     * The same listener instance is returned for all calls, so any state it keeps is shared across
     * concurrent requests.
     */
    override fun create(call: Call): EventListener {
        // Every call gets the wrapped listener.
        return target as EventListener
    }

    override fun isSelected(episode: Episode): Boolean {
        val player = target as VideoPlayer
        return VideoPlayer.isCurrentEpisode(player, episode)
    }

    override fun loadLibrary(name: String) {
        val engine = target as PlayerEngine
        engine.loadLibrary(name)
    }
}
