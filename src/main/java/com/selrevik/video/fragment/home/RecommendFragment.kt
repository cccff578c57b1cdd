/*
 * Hosts the home screen's channel tabs: a ViewPager2 of per-channel list pages, an indicator tab
 * strip, and top-bar buttons that navigate elsewhere. refreshChannels loads the channel list
 * through RecommendViewModel or reuses the one already held. updateChannelTabs then derives the
 * shown list filterChannels, patches the adapter's page list, rebinds existing page fragments and
 * rebuilds the tab strip. Pager callbacks feed the indicator and call onChannelSelected, which
 * publishes the channel to the shared RecommendViewModel and may show a one-time notice for
 * category 2 channels. Both lists survive recreation through the saved state.
 */
package com.selrevik.video.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.common.collect.ImmutableList
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.databinding.FragmentHomeRecommendBinding
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.adapter.home.RecommendListAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.RecommendViewModel
import config.ChannelConfig
import config.SearchConfig
import app.store.SettingStore
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import i9.ResourceIds

class RecommendFragment : FSBaseFragment<FragmentHomeRecommendBinding>(
    R.layout.fragment_home_recommend,
    BindingFactory
) {

    /**
     * The channels actually shown as tabs and pages: channels itself, or channels without category
     * 2 when SettingStore.cat2Handle is 0. Its indices match pager positions.
     */
    private var filterChannels: ArrayList<Channel>? = null
    /**
     * The full list; updateChannelTabs inserts the top recommend channel at its front, mutating
     * this list in place.
     */
    internal var channels: ArrayList<Channel>? = null
    private lateinit var recommendAdapter: RecommendListAdapter
    /**
     * True until the first onPageSelected after each view creation has been handled.
     */
    private var firstPageSelect = true

    private val homeViewModel: HomeViewModel by activityViewModels()

    internal val recommendViewModel: RecommendViewModel by activityViewModels()

    /**
     * Mirrors every pager event to the indicator's navigator, which stays null until
     * updateChannelTabs sets one.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.navigator?.onPageScrollStateChanged(state)
            // After the first selection, onChannelSelected runs only when scrolling settles, for
            // whichever page is current then.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                onChannelSelected(binding.viewPager.currentItem)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.indicator.navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            binding.indicator.navigator?.onPageSelected(position)
            // The first selection of a view, which can arrive with no scroll to settle, is handled
            // here once.
            if (firstPageSelect) {
                onChannelSelected(position)
                firstPageSelect = false
            }
        }
    }

    /**
     * Unregistering keeps the callback from touching a released binding, and clearing the adapter
     * detaches it from the old pager.
     */
    override fun onUnbind(binding: FragmentHomeRecommendBinding) {
        super.onUnbind(binding)
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        binding.viewPager.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so the flag is reset for each new view.
        firstPageSelect = true
        // Restored lists let refreshChannels skip the view model load and go straight to
        // updateChannelTabs.
        if (savedInstanceState != null) {
            filterChannels = savedInstanceState.getParcelableArrayList("filter-channels")
            channels = savedInstanceState.getParcelableArrayList("channels")
        }
        binding.viewPager.offscreenPageLimit = 2
        recommendAdapter = RecommendListAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = recommendAdapter
        binding.searchBox.setOnClickListener { view.findNavController().navigate(HomeFragmentDirections.actionSearch()) }
        binding.historyButton.setOnClickListener { view.findNavController().navigate(HomeFragmentDirections.actionHistory()) }
        binding.storyButton.setOnClickListener { view.findNavController().navigate(HomeFragmentDirections.actionStory()) }
        binding.messageButton.setOnClickListener { view.findNavController().navigate(HomeFragmentDirections.actionMessage()) }
        binding.loadingView.setOnRetryListener {
            refreshChannels()
        }
        binding.viewPager.registerOnPageChangeCallback(pageCallback)
        refreshChannels()
        // A new config list replaces channels only when it holds a channel not already present, or
        // when channels is still null. A list that only drops channels leaves the tabs as they
        // are.
        ChannelConfig.channels.observe(viewLifecycleOwner) { channels ->
            if (this.channels?.containsAll(channels) != true) {
                this.channels = ArrayList(channels)
                updateChannelTabs()
            }
        }
        SearchConfig.hotKeyword.observe(viewLifecycleOwner) {
            binding.searchBox.hint = it
        }
        homeViewModel.tabReselected.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // The event is consumed once. The current channel's list scrolls when the home
                // tab asks for its top.
                if (filterChannels?.getOrNull(binding.viewPager.currentItem) != null && it == 0) {
                    recommendAdapter.getFragment(binding.viewPager.currentItem)?.smoothScrollToTop()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("filter-channels", filterChannels)
        outState.putParcelableArrayList("channels", channels)
    }

    /**
     * Finds the page fragment by the tag "f" plus the index, the tag FragmentStateAdapter gives a
     * page whose item id equals its position. isAdded guards childFragmentManager, which throws
     * once the fragment is detached.
     */
    private fun onChannelSelected(index: Int) {
        if (isAdded) {
            val fragment = childFragmentManager.findFragmentByTag("f$index")
            // Category 2 channels show their notice once, until the user has made a choice
            if (fragment is RecommendListFragment
                && fragment.channel.catId == 2
                && !fragment.channel.notice.isNullOrEmpty()
                && SettingStore.cat2Handle == -1
            ) {
                // One choice stores 0 in cat2Handle and the other stores 1. Either one ends the -1
                // state that lets this dialog appear, and 0 makes the next updateChannelTabs drop
                // category 2 channels.
                ConfirmDialog(
                    fragment.channel.notice!!,
                    fragment.getString(R.string.continue_browser),
                    fragment.getString(R.string.format_or_delete),
                    {
                        SettingStore.cat2Handle = 0
                    },
                    {
                        SettingStore.cat2Handle = 1
                    }
                ).apply {
                    cancelTextColor = ResourceIds.getColor(2114323163)
                    confirmTextColor = ResourceIds.getColor(2114322483)
                    autoDismiss = true
                }.run {
                    setCancelable(false)
                    // show commits a fragment transaction, which throws once the manager has saved
                    // its state, so the dialog is skipped then.
                    if (!fragment.childFragmentManager.isStateSaved) show(fragment.childFragmentManager, null)
                }
            }
        }
        // Runs even when not added. Category 2 channels get the fixed keyword hint instead of the
        // configured hot keyword.
        filterChannels?.getOrNull(index)?.also {
            recommendViewModel.channelState.setValue(it)
            if (it.catId == 2) binding.searchBox.hint = getString(R.string.keyword_hot)
            else binding.searchBox.hint = SearchConfig.hotKeyword.value ?: getString(R.string.keyword_hot)
        }
    }

    /**
     * Loads only when no list is held yet, showing the loading state first; otherwise it rebuilds
     * from the held list. The loading view's retry calls this again.
     */
    fun refreshChannels() {
        if (channels == null) {
            binding.setTopBarListener(LoadState2.LOADING)
            recommendViewModel.refreshChannels().observe(viewLifecycleOwner) { channels ->
                if (channels !== null) {
                    this.channels = channels
                    updateChannelTabs()
                } else {
                    binding.indicator.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                    binding.setTopBarListener(LoadState2.ERROR)
                }
            }
        } else {
            binding.setTopBarListener(LoadState2.CONTENT)
            updateChannelTabs()
        }
    }

    /**
     * Does nothing while channels is null. Otherwise the steps run in order: ensure the top
     * channel, recompute filterChannels, patch the adapter's pages, rebind page fragments, then
     * rebuild the tab strip.
     */
    internal fun updateChannelTabs() {
        channels?.let { channelList ->
            val topChannel = Channel(0, getString(R.string.home_tab_recommend), null, 1, 0)
            // contains relies on Channel equality, so repeated calls add the top channel only
            // once.
            if (!channelList.contains(topChannel)) channelList.add(0, topChannel)
            binding.setTopBarListener(LoadState2.CONTENT)
            // Example: channels [R, A (category 2), B] with cat2Handle 0 give [R, B]; any other
            // value keeps all three.
            filterChannels = ArrayList(if (SettingStore.cat2Handle == 0) channels?.filter { it.catId != 2 } ?: emptyList() else channels ?: emptyList())

            //update page
            val adapterChannels = ImmutableList.copyOf(recommendAdapter.mChannel)
            // Pure removal. Example: adapter [R, A, B] and filterChannels [R, B] remove A and keep
            // the order of the rest.
            if (adapterChannels.size > filterChannels!!.size && adapterChannels.containsAll(filterChannels!!)) {
                val listToRemove = ArrayList<Channel>()
                (adapterChannels).forEach {
                    if (!(filterChannels!!.contains(it))) listToRemove.add(it)
                }
                recommendAdapter.run {
                    mChannel.removeAll(listToRemove)
                    notifyDataSetChanged()
                }
            } else if (adapterChannels.size < filterChannels!!.size && filterChannels!!.containsAll(adapterChannels)) {
                val dummyList = ArrayList<Channel>()
                filterChannels!!.forEach {
                    if (!(adapterChannels.contains(it))) dummyList.add(it)
                }
                // Missing channels are inserted in ascending order of their index in the shown
                // tabs, clamped to the adapter's size. Example: adapter [R, B] with A at index 1
                // gives [R, A, B]. An index of 5 with a size of 3 appends.
                dummyList.map { filterChannels!!.indexOf(it) }
                    .sorted()
                    .mapIndexed { _, i ->
                        filterChannels!![i] to i
                    }
                    .forEach {
                        recommendAdapter.mChannel.add(it.second.coerceAtMost(recommendAdapter.mChannel.size), it.first)
                    }
                recommendAdapter.notifyDataSetChanged()
            } else if (adapterChannels != filterChannels) {
                // Any other change: the pages follow the shown tabs.
                recommendAdapter.mChannel.clear()
                recommendAdapter.mChannel.addAll(filterChannels!!)
                recommendAdapter.notifyDataSetChanged()
            }

            //change category
            filterChannels?.forEachIndexed { index, channel ->
                childFragmentManager.findFragmentByTag("f$index")
                    ?.let { it as? RecommendListFragment }
                    ?.let {
                        // A page fragment that already exists at this index but holds a different
                        // channel is switched to the new one and refreshed.
                        if (it.channel != channel) {
                            it.channel = channel
                            it.refreshData(false, true, true)
                        }
                    }
            }

            //update tabs
            val navigator = CommonNavigator(requireContext()).apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount() = filterChannels!!.size

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return ColorTransitionPagerTitleView(context).apply {
                            text = filterChannels!![index].channelName
                            normalColor = "#9499A0".toColorInt()
                            selectedColor = "#23ADE5".toColorInt()
                            // A tab tap publishes the channel at once and jumps to the page
                            // without smooth scrolling.
                            setOnClickListener {
                                recommendViewModel.channelState.setValue(filterChannels!![index])
                                binding.viewPager.setCurrentItem(index, false)
                            }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return LinePagerIndicator(context).apply {
                            mode = LinePagerIndicator.MODE_WRAP_CONTENT
                            setColors("#23ADE5".toColorInt())
                        }
                    }
                }
            }
            binding.indicator.setNavigator(navigator)
            // Syncs the new strip to the page already shown.
            binding.indicator.onPageSelected(binding.viewPager.currentItem)
        }
    }
}
