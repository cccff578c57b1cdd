/*
 * Shows one group of episodes as a grid whose cell widths follow each title's measured length,
 * highlights the episode the shared PlayerViewModel is playing, and scrolls to it. The group index
 * and episode list arrive in the arguments and are written back to the saved state under the same
 * keys. Observers on the view model's playing-episode data and per-group loading data are tied to
 * the view lifecycle. A downloader listener is added in onCreateView and removed in onDestroyView.
 */
package com.selrevik.video.view.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogSelectListviewBinding
import com.selrevik.video.databinding.ItemDownloadSeriesBinding
import com.selrevik.video.view.adapter.BaseListAdapter
import com.selrevik.video.viewmodel.PlayerViewModel
import download.SeriesDownloader
import app.upnp.DownloadSettings
import kotlinx.coroutines.flow.collectLatest
import app.dialog.listeners.EpisodeChangeObserver
import app.dialog.listeners.NotifyDataSetChangedAction
import ui.ClickHandler
import display.DensityUtil2 as DensityUtil

class EpDownloadFragment : Fragment() {

    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var textPaint: TextPaint

    lateinit var binding: DialogSelectListviewBinding

    var selectedEpisode: Episode? = null

    var group: Int = 0
    lateinit var items: ArrayList<Episode>

    val viewModel: PlayerViewModel by activityViewModels()
    val downloadSettings by lazy { DownloadSettings(requireActivity()) }
    var hasLoaded = false

    /** Whether the grid shows the episodes in reverse order. */
    var listReversed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read before the arguments, so a recreated fragment keeps its own group
        // and list; with neither, the grid starts as group 0 with an empty list.
        group = savedInstanceState?.getInt("group") ?: arguments?.getInt("group") ?: 0
        items = savedInstanceState?.getParcelableArrayList<Episode>("list")
            ?: arguments?.getParcelableArrayList<Episode>("list") ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectListviewBinding.inflate(inflater, container, false)

        // Titles are measured at 14sp, converted to pixels, so span widths scale with screen
        // density.
        textPaint = TextPaint().apply {
            textSize = DensityUtil.spToPx(requireContext(), 14).toFloat()
        }

        gridLayoutManager = GridLayoutManager(context, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position is mirrored the same way the adapter shows it while
                    // langLoadingOf(group) is true.
                    val index = if (viewModel.langLoadingOf(group).value == true) items.size - position - 1 else position
                    val items = items[index].displayName
                    val width = textPaint.measureText(items) + BottomSelectDialog.ITEM_PADDING
                    val spanSize = width / BottomSelectDialog.SPAN_WIDTH
                    // The ratio is capped at the span count: with 4 columns, 2.5 takes the whole
                    // row, exactly 2.0 takes 2, 1.3 takes 2 and 0.4 takes 1. Without the equality
                    // case, an exact half would round up to 3 columns.
                    return when {
                        spanSize > gridLayoutManager.spanCount / 2f -> gridLayoutManager.spanCount
                        spanSize == gridLayoutManager.spanCount / 2f -> gridLayoutManager.spanCount / 2
                        else -> spanSize.toInt() + 1
                    }
                }
            }
        }

        val adapter = SelectAdapter(Episode.diffCallback)
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            this.adapter = adapter
        }

        viewModel.playEpisodeData.observe(
            viewLifecycleOwner,
            EpisodeChangeObserver(this, adapter, 0)
        )

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels a pending scroll when the lock emits again. Nothing happens if
            // no episode is playing, or if the playing episode is not in this group, because
            // indexOf then gives -1.
            viewModel.detailLock.flow.collectLatest {
                val episode = viewModel.playEpisodeData.value ?: return@collectLatest
                items.indexOf(episode)
                    .takeIf { it >= 0 }
                    ?.let { index ->
                        if (viewModel.langLoadingOf(group).value == true) {
                            // This is the mirrored position: with 10 items and the episode at
                            // index 2, the grid scrolls to position 7.
                            binding.recyclerView.scrollToPosition(items.size - index - 1)
                        } else {
                            binding.recyclerView.scrollToPosition(index)
                        }
                    }
            }
        }

        viewModel.langLoadingOf(group).observe(
            viewLifecycleOwner,
            EpisodeChangeObserver(this, adapter, 1)
        )

        // Both this call and removeListener use the resumeCallback field, so the same lambda
        // instance that was added is the one removed.
        SeriesDownloader.instance.addListener(resumeCallback)
        return binding.root
    }

    /**
     * launchWhenResumed holds the action until the fragment is at least resumed, so downloader
     * events that arrive while it is paused take effect later.
     */
    val resumeCallback: () -> Unit = { lifecycleScope.launchWhenResumed(NotifyDataSetChangedAction(this, null)) }

    override fun onDestroyView() {
        super.onDestroyView()
        SeriesDownloader.instance.removeListener(resumeCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These are the keys onCreate reads first, so group and list survive recreation.
        outState.putInt("group", group)
        outState.putParcelableArrayList("list", items)
    }

    inner class SelectItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion holds because onCreateViewHolder inflates each item through
         * DataBindingUtil.
         */
        val binding = DataBindingUtil.getBinding<ItemDownloadSeriesBinding>(itemView)!!
    }

    inner class SelectAdapter(diffCallback: DiffUtil.ItemCallback<Episode>) :
        BaseListAdapter<Episode>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ItemDownloadSeriesBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_download_series,
                parent,
                false
            )
            return SelectItemView(binding.root)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as SelectItemView
            val episode = getItem(position)
            vh.binding.title.text = episode.displayName
            // Selection uses equality with the currently playing episode, not identity.
            val isSelected = episode == viewModel.playEpisodeData.value
            vh.binding.setSelected(isSelected)
            // Both branches set the typeface because holders are recycled and would otherwise keep
            // an earlier bold title.
            if (isSelected) {
                vh.binding.title.setTypeface(null, Typeface.BOLD)
                // selectedEpisode ends up as the last bound row that matched and is not cleared
                // when no row matches.
                selectedEpisode = episode
            } else {
                vh.binding.title.setTypeface(null, Typeface.NORMAL)
            }
            vh.binding.downloadStatus.bind(episode)
            // A new handler is created on each bind, carrying this row's episode and its adapter
            // position.
            vh.binding.root.setOnClickListener(
                ClickHandler(
                    this@EpDownloadFragment,
                    episode,
                    position
                )
            )
        }
    }
}
