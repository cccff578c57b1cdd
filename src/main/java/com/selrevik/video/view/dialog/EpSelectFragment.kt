/*
 * Shows one group's episodes as a grid of title buttons, bolds the episode that is playing and
 * starts playback of a tapped episode through the activity-scoped PlayerViewModel. onCreate
 * restores the group number and episode list, and onCreateView builds the grid, the adapter and
 * the view-model observers. While the group's loading flag is true the list is submitted reversed,
 * so span sizing and scrolling both map positions from the end. Each value collected from
 * requestLock's flow scrolls to the playing episode, and each change of playEpisodeData rebinds
 * every row.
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
import com.selrevik.video.databinding.ItemDialogSelectBinding
import com.selrevik.video.view.adapter.BaseListAdapter
import com.selrevik.video.viewmodel.PlayerViewModel
import display.DensityUtil2
import kotlinx.coroutines.flow.collectLatest

class EpSelectFragment : Fragment() {
    val viewModel: PlayerViewModel by activityViewModels()

    private lateinit var binding: DialogSelectListviewBinding

    private lateinit var items: ArrayList<Episode>

    /**
     * Set to the playing episode whenever its row is bound.
     */
    private var selectedEpisode: Episode? = null

    private var group = 0

    private var needsScroll = false

    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Paint at 14sp, used only to measure titles for span sizes.
     */
    private lateinit var measureText: TextPaint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before arguments, so a group restored after recreation takes
        // precedence; DEFAULT_GROUP applies when neither has a bundle.
        group = savedInstanceState?.getInt("group")
            ?: arguments?.getInt("group") ?: DEFAULT_GROUP
        // The list is saved under the same key in onSaveInstanceState, so it survives recreation
        // without the arguments.
        items = savedInstanceState?.getParcelableArrayList("list")
            ?: arguments?.getParcelableArrayList("list") ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectListviewBinding.inflate(
            inflater,
            container,
            false,
        )

        measureText = TextPaint().apply {
            textSize = DensityUtil2.spToPx(requireContext(), 14).toFloat()
        }
        gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Wide titles take half or the whole row, short ones as many spans as their width needs.
            override fun getSpanSize(position: Int): Int {
                val episode = if (viewModel.sourceLoadingOf(group).value == true)
                    items[items.size - position - 1] else items[position]
                val textWidth = measureText.measureText(episode.displayName)
                val requiredWidth = (textWidth + BottomSelectDialog.ITEM_PADDING) / BottomSelectDialog.SPAN_WIDTH
                // With 4 spans the threshold is 2: a required width of 2.5 takes all 4 spans,
                // exactly 2.0 takes 2, and 1.3 becomes 1 + 1 = 2 spans.
                return if (requiredWidth > gridLayoutManager.spanCount / 2f)
                    gridLayoutManager.spanCount
                else if (requiredWidth == gridLayoutManager.spanCount / 2f)
                    gridLayoutManager.spanCount / 2
                else requiredWidth.toInt() + 1
            }
        }

        val adapter = SelectAdapter(Episode.diffCallback)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        // A full refresh is needed because the selected state comes from the view model, not from
        // the list items, so a diff would see no change.
        viewModel.playEpisodeData.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.requestLock.flow.collectLatest {
                // indexOf gives -1 when the playing episode is not in this group's list, and then
                // no scroll happens.
                val index = viewModel.playEpisodeData.value?.let { items.indexOf(it) }
                if (index != null && index >= 0) {
                    // The index is into items, so it is converted to the reversed order when the
                    // flag is set.
                    val isLoading = viewModel.sourceLoadingOf(group).value
                    // While the flag is set, positions are counted from the end of the list.
                    if (isLoading == true) {
                        binding.recyclerView.scrollToPosition(items.size - index - 1)
                    } else {
                        binding.recyclerView.scrollToPosition(index)
                    }
                }
            }
        }

        viewModel.sourceLoadingOf(group).observe(viewLifecycleOwner) {
            // reversed() builds a new list, so the adapter diffs the new order against the old
            // one.
            adapter.submitList(if (it == true) items.reversed() else items)
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("group", group)
        outState.putParcelableArrayList("list", items)
    }

    inner class SelectAdapter(diffCallback: DiffUtil.ItemCallback<Episode>) :
        BaseListAdapter<Episode>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SelectItemView(
                DataBindingUtil.inflate<ItemDialogSelectBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_dialog_select,
                    parent,
                    false
                ).root
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates SelectItemView.
            val itemView = holder as SelectItemView
            val item = getItem(position) as Episode
            itemView.binding.btn.text = item.displayName
            // Selection is decided by equality with the current playEpisodeData value, so at most
            // rows equal to it are bolded.
            val isSelected = item == viewModel.playEpisodeData.value
            itemView.binding.isSelected = isSelected
            if (isSelected) {
                itemView.binding.btn.setTypeface(null, Typeface.BOLD)
                selectedEpisode = item
            } else {
                itemView.binding.btn.setTypeface(null, Typeface.NORMAL)
            }
            itemView.binding.root.setOnClickListener {
                // Playing the episode updates playEpisodeData, whose observer above rebinds all rows.
                viewModel.playEpisode(viewModel.seriesData.value!!, item, viewModel.sourcePage.value!!)
            }
        }
    }

    inner class SelectItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * getBinding finds a binding because onCreateViewHolder inflated the row through
         * DataBindingUtil; the !! throws for a view inflated any other way.
         */
        val binding = DataBindingUtil.getBinding<ItemDialogSelectBinding>(itemView)!!
    }

    companion object {
        const val DEFAULT_GROUP = 0
    }
}
