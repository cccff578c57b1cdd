/*
 * Drives the introduction panel of the player screen from the activity-scoped PlayerViewModel,
 * which it shares with the activity's other fragments. onViewCreated registers
 * IntroductionObserver instances on the model's LiveData and attaches IntroductionClickListener
 * instances to views; each is built with this fragment and a number. Background requests run on
 * viewModelScope with AppDispatchers.io, and results return through LiveData observed on
 * viewLifecycleOwner, so they stop reaching the views once the view is destroyed. The public
 * update methods all read binding, so they must only run while the view exists.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.FragmentIntroductionBinding
import com.selrevik.video.network.request.fetchShowSeries
import com.selrevik.video.view.adapter.detail.PlayListAdapter
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.viewmodel.PlayerViewModel
import delegate.viewScopedLazy as lazyAdapter
import delegate.releasableLazy as lazyDialog
import app.dialog.listeners.LoadingDialog
import dispatch.AppDispatchers
import download.SeriesDownloader
import app.episode.IntroductionClickListener
import episode.IntroductionObserver
import episode.PlaylistItemListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.store.SessionStore

class EpisodeIntroduction : FSBaseFragment<FragmentIntroductionBinding>(
    R.layout.fragment_introduction,
    FragmentIntroductionBinding::bind
) {
    /**
     * Built on first use by the aliased delegate; onViewCreated hands it a click listener and a
     * playing-episode lookup before attaching it to recommendList.
     */
    val playListAdapter: PlayListAdapter by lazyAdapter {
        PlayListAdapter()
    }
    val viewModel: PlayerViewModel by activityViewModels()
    /**
     * onStop dismisses it but keeps the reference; onDestroyView dismisses it again and clears it,
     * so a destroyed view is not held.
     */
    var downloadDialog: EpDownloadDialog? = null

    /**
     * The delegate is given dismiss as its release action and creates the dialog against the host
     * activity on first access.
     */
    val loadingDialog: LoadingDialog by lazyDialog(
        release = LoadingDialog::dismiss
    ) {
        LoadingDialog(requireActivity())
    }

    /**
     * Does nothing for a signed-out user or when no showIdCode is set yet.
     */
    fun fetchPlayInfo() {
        if (!SessionStore.isLoggedIn()) {
            return
        }
        val showIdCode = viewModel.showIdCode.value
        if (showIdCode != null) {
            // A fresh LiveData per call, so each call registers its own observer; postValue hands
            // the IO result back to the main thread.
            val data = MutableLiveData<Series>()
            viewModel.viewModelScope.launch(AppDispatchers.io) {
                data.postValue(fetchShowSeries(showIdCode))
            }
            // Observing on viewLifecycleOwner drops the result if the view is gone, even though
            // the viewModelScope job itself keeps running.
            data.observe(viewLifecycleOwner, IntroductionObserver(this, 8))
        }
    }

    fun updateDownloadVisibility() {
        // Either condition alone hides the download row, for example an online episode whose
        // external is 1.
        val isExternal = viewModel.isOfflinePage() || (viewModel.playEpisodeData.value?.external == 1)
        binding.tagsLayout.visibility = if (isExternal) View.GONE else View.VISIBLE
    }

    fun updateRecommendVisibility() {
        // The !! requires recommendHistorySize to hold a value by the time onViewCreated first calls
        // this.
        binding.ratingText.visibility = if (viewModel.recommendHistorySize.value!! > 0) View.VISIBLE else View.GONE
    }

    /** Shows up to six related series under the introduction; a tap opens one. */
    fun showRelatedSeries(list: List<Series>?) {
        // Six fixed slots are filled by index: a null list hides all six, a three-item list shows
        // the first three and hides the rest, and items past the sixth are ignored.
        listOf(
            binding.introductionVideoOne, binding.introductionVideoTwo, binding.introductionVideoThree,
            binding.introductionVideoFour, binding.introductionVideoFive, binding.introductionVideoSix,
        ).forEachIndexed { i, slot ->
            val series = list?.getOrNull(i)
            slot.root.visibility = if (series == null) View.GONE else View.VISIBLE
            slot.title.text = series?.showTitle
            // Hidden slots get a null listener, so a tap cannot open a series left over from an
            // earlier list.
            slot.root.setOnClickListener(series?.let {
                View.OnClickListener { _ ->
                    (requireActivity() as MainActivity).openVideo(it.showIdCode, page = Page(PageKey.DETAIL_RECOMMEND))
                }
            })
        }
    }

    fun loadRelatedSeries(series: Series) {
        // Only starts the request; this method neither hides the animation nor receives the
        // result.
        binding.loadingAnimation.show()
        val model = viewModel
        // Both ids are read on the main thread before the coroutine starts.
        val channelId = series.channelId
        val showTypeId = series.showTypeId
        model.viewModelScope.launch(AppDispatchers.io) {
            model.requestRelatedSeries(channelId, showTypeId)
        }
    }

    fun scrollToCurrentEpisode() {
        val currentEp = viewModel.playEpisodeData.value ?: return
        val episodes = viewModel.episodesData.value ?: return
        // indexOf matches by equals; for episodes [e1, e2, e3] with e3 playing the list scrolls to
        // position 2, and a playing episode absent from the list gives -1, so no scroll happens.
        val position = episodes.indexOf(currentEp)
        if (position >= 0) {
            binding.recommendList.scrollToPosition(position)
        }
    }

    /**
     * Shown only for an episodic series that is not finished: isEpisodes 1 with isEpisodesEnd 0
     * shows and re-enables the button and returns true, while isEpisodesEnd 1 hides it and returns
     * false without touching its enabled state.
     */
    fun updateLoadMoreVisibility(series: Series): Boolean = if (series.isEpisodes == 1 && series.isEpisodesEnd != 1) {
        binding.loadMoreButton.visibility = View.VISIBLE
        binding.loadMoreButton.setEnabled(true)
        true
    } else {
        binding.loadMoreButton.visibility = View.GONE
        false
    }

    fun updateSelectorLabels(series: Series) {
        // Each of the three blocks runs only once its index LiveData has a value, and it needs the
        // matching list to be non-null and to contain that index, or the call throws.
        viewModel.distinctSourceIndex.value?.let {
            binding.durationText.text = String.format(getString(R.string.episode_coming_selector, series.playSources!![it].sourceName))
            // INVISIBLE keeps the layout space; with three sources, index 1 and an online page,
            // the label uses source 1, the indicator shows and the row becomes clickable.
            binding.closeButton.visibility = if (series.playSources!!.size <= 1 || viewModel.isOfflinePage()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.playlistLayout.isClickable = series.playSources!!.size > 1 && !viewModel.isOfflinePage()
        }
        viewModel.distinctResolutionIndex.value?.let {
            binding.regionText.text = String.format(getString(R.string.episode_pick_resolution, series.playResolutions!![it]))
            // A single resolution, or any offline page, hides this indicator and makes the row
            // unclickable.
            binding.coverImage.visibility = if (series.playResolutions!!.size <= 1 || viewModel.isOfflinePage()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.commentLayout.isClickable = series.playResolutions!!.size > 1 && !viewModel.isOfflinePage()
        }
        viewModel.distinctLangIndex.value?.let {
            binding.subtitleText.text = String.format(getString(R.string.episode_pick_language, series.playLangs!![it].langName))
            // The language block follows the same rule: more than one option and an online page
            // are both needed.
            binding.favoriteButton.visibility = if (series.playLangs!!.size <= 1 || viewModel.isOfflinePage()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.ratingLayout.isClickable = series.playLangs!!.size > 1 && !viewModel.isOfflinePage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        downloadDialog?.dismiss()
        downloadDialog = null
    }

    override fun onStop() {
        super.onStop()
        downloadDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model and lifecycle owner are bound before any observer is added, so binding
        // expressions track LiveData changes from the start.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // One instance serves all three index LiveData, so a change to any of them goes through
        // the same handler.
        val filterObserver = IntroductionObserver(this, 0)
        viewModel.distinctResolutionIndex.observe(viewLifecycleOwner, filterObserver)
        viewModel.distinctLangIndex.observe(viewLifecycleOwner, filterObserver)
        viewModel.distinctSourceIndex.observe(viewLifecycleOwner, filterObserver)
        viewModel.seriesData.observe(viewLifecycleOwner, IntroductionObserver(this, 1))
        viewModel.episodesData.observe(viewLifecycleOwner, IntroductionObserver(this, 2))
        viewModel.playEpisodeData.observe(viewLifecycleOwner, IntroductionObserver(this, 3))
        // A non-null bundle means the view is being recreated.
        if (savedInstanceState != null) {
            // Restore the series after recreation: offline pages read it from the downloads, others load it again
            val model = viewModel
            val showIdCode = model.showIdCode.value
            if (showIdCode != null) {
                if (model.isOfflinePage()) {
                    // A null result from the downloader leaves the series unrestored.
                    SeriesDownloader.getSortedSeries(showIdCode)?.let { model.restoreSeries(it) }
                } else {
                    model.loadOnlineSeries(showIdCode, model::restoreSeries)
                }
            }
        }
        viewModel.seriesListData.observe(viewLifecycleOwner, IntroductionObserver(this, 4))
        // Called before the observer is added, so the text is correct even before any change is
        // delivered.
        updateRecommendVisibility()
        viewModel.recommendHistorySize.observe(viewLifecycleOwner, IntroductionObserver(this, 5))
        viewModel.sourcePage.observe(viewLifecycleOwner, IntroductionObserver(this, 6))
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so every return to the foreground with a signed-in user fetches play info again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    SessionStore.userInfoFlow.collectLatest { user ->
                        if (user != null) {
                            fetchPlayInfo()
                        } else {
                            // On sign-out the load-more button is recomputed from the current
                            // series, if one is loaded.
                            viewModel.seriesData.value?.let { updateLoadMoreVisibility(it) }
                        }
                    }
                }
            }
        }
        viewModel.epSortData.observe(viewLifecycleOwner, IntroductionObserver(this, 7))
        // Keeps the parent pager from stealing horizontal swipes on the list
        binding.recommendList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Returning false leaves every gesture to the list's normal handling; only the
                    // ACTION_DOWN request to the parent is added.
                    binding.recommendList.parent?.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }

            override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        playListAdapter.onEpisodeClick = PlaylistItemListener(this)
        // A lambda, so the adapter reads the playing episode at the moment it asks rather than a
        // snapshot.
        playListAdapter.playing = { viewModel.playEpisodeData.value }
        binding.recommendList.adapter = playListAdapter
        binding.languageText.setOnClickListener(IntroductionClickListener(this, 0))
        binding.shareButton.setOnClickListener(IntroductionClickListener(this, 2))
        binding.actorText.setOnClickListener(IntroductionClickListener(this, 3))
        binding.directorText.setOnClickListener(IntroductionClickListener(this, 4))
        binding.playlistLayout.setOnClickListener(IntroductionClickListener(this, 5))
        binding.commentLayout.setOnClickListener(IntroductionClickListener(this, 6))
        binding.ratingLayout.setOnClickListener(IntroductionClickListener(this, 7))
        binding.tagsLayout.setOnClickListener(IntroductionClickListener(this, 8))
        binding.loadMoreButton.setOnClickListener(IntroductionClickListener(this, 9))
        binding.yearText.setOnClickListener(IntroductionClickListener(this, 10))
        binding.ratingText.setOnClickListener(IntroductionClickListener(this, 1))
    }
}
