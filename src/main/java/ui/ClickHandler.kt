/*
 * Routes clicks from several list rows, dialogs and a banner through one View.OnClickListener
 * class. Each constructor stores a target, an item and a position and fixes kind to the code that
 * onClick switches on; that branch casts the two objects back and forwards the event. Option sheet
 * rows are handled by clicking their container again, and banner clicks reach a listener read by
 * reflection, both through the private helpers below.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // the served option sheet keeps its adapter internal
package ui

import android.view.View

import com.maxkeppeler.sheets.option.OptionAdapter as OptionsAdapter
import com.maxkeppeler.sheets.option.databinding.SheetsOptionGridItemBinding as SheetsOptionsGridItemBinding
import com.maxkeppeler.sheets.option.databinding.SheetsOptionListItemBinding as SheetsOptionsListItemBinding
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.MedalItem
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.ProfileAdapter
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.DownloadCallback
import com.selrevik.video.view.dialog.EpDownloadFragment
import com.selrevik.video.view.dialog.MedalDialog
import com.youth.banner.adapter.BannerAdapter

import com.youth.banner.listener.OnBannerListener as BannerClickListener
import image.ImageLoader

class ClickHandler : View.OnClickListener {
    /**
     * Codes 0 to 9 each belong to exactly one constructor and pick the matching onClick branch.
     */
    @JvmField val kind: Int
    /**
     * Roles vary by kind: for kind 8 target is the MedalItem and item the dialog, and for kind 4
     * target is the row view and item the adapter.
     */
    @JvmField val target: Any
    @JvmField val item: Any
    /**
     * Adapter position passed on to listeners and row notifications.
     */
    @JvmField val position: Int

    /**
     * The option sheet constructors take target, position, item, unlike the order of the later
     * ones.
     */
    internal constructor(target: OptionsAdapter, position: Int, item: SheetsOptionsGridItemBinding) {
        this.kind = 0
        this.target = target
        this.position = position
        this.item = item
    }

    internal constructor(target: OptionsAdapter, position: Int, item: SheetsOptionsListItemBinding) {
        this.kind = 1
        this.target = target
        this.position = position
        this.item = item
    }

    constructor(target: MedalItem, item: MedalDialog, position: Int) {
        this.kind = 8
        this.target = target
        this.item = item
        this.position = position
    }


    constructor(target: EpCommentAdapter, item: EpComment, position: Int) {
        this.kind = 2
        this.target = target
        this.item = item
        this.position = position
    }

    constructor(target: EpCommentDetailAdapter, item: EpComment, position: Int) {
        this.kind = 3
        this.target = target
        this.item = item
        this.position = position
    }

    constructor(target: MultipleSelect2Adapter.ItemView, item: MultipleSelect2Adapter, position: Int) {
        this.kind = 4
        this.target = target
        this.item = item
        this.position = position
    }

    constructor(target: ProfileAdapter, item: ProfileItem, position: Int) {
        this.kind = 5
        this.target = target
        this.item = item
        this.position = position
    }

    constructor(target: BottomSelectDialog<*>, item: Any, position: Int) {
        this.kind = 6
        this.target = target
        this.item = item
        this.position = position
    }

    constructor(target: EpDownloadFragment, item: Episode, position: Int) {
        this.kind = 7
        this.target = target
        this.item = item
        this.position = position
    }

    constructor(target: BannerAdapter<*, *>, item: Any, position: Int) {
        this.kind = 9
        this.target = target
        this.item = item
        this.position = position
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter: OptionsAdapter = target as OptionsAdapter
                item as SheetsOptionsGridItemBinding
                adapter.d(item.optionContainer)
            }

            1 -> {
                val adapter: OptionsAdapter = target as OptionsAdapter
                item as SheetsOptionsListItemBinding
                adapter.d(item.optionContainer)
            }

            2 -> {
                val adapter: EpCommentAdapter = target as EpCommentAdapter
                item as EpComment
                // The listener is optional; with none set the click is ignored.
                adapter.listener?.onItemSelected(item, position)
            }

            3 -> {
                val adapter: EpCommentDetailAdapter = target as EpCommentDetailAdapter
                item as EpComment
                adapter.onItemClick?.onItemSelected(item, position)
            }

            4 -> {
                val itemView: MultipleSelect2Adapter.ItemView = target as MultipleSelect2Adapter.ItemView
                val adapter: MultipleSelect2Adapter = item as MultipleSelect2Adapter
                // The checkbox state read here decides membership: checked adds position to
                // selected, unchecked removes it, then the row is redrawn and the listener told.
                if (itemView.checkBox().isChecked) {
                    adapter.selected.add(position)
                } else {
                    adapter.selected.remove(position)
                }
                adapter.notifyItemChanged(position)
                adapter.listener?.onChanged()
            }

            5 -> {
                val adapter: ProfileAdapter = target as ProfileAdapter
                val profile: ProfileItem = item as ProfileItem
                adapter.onItemClick?.invoke(profile, position)
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val dialog = target as BottomSelectDialog<Any?>
                val data = item
                // With no listener nothing happens and the dialog stays open; with one, a new
                // choice is reported before dismissing, while picking the current selection again
                // only dismisses.
                dialog.listener?.run {
                    if (data != dialog.selected) {
                        onItemSelected(data, position)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            }

            7 -> { // download
                val fragment: EpDownloadFragment = target as EpDownloadFragment
                val episode = item as Episode
                // series.value!! throws if the view model's series has no value at click time.
                fragment.downloadSettings.download(
                    episode,
                    fragment.viewModel.series.value!!,
                    DownloadCallback(fragment, position)
                )
            }

            8 -> { // medal
                val medal = target as MedalItem
                val dialog = item as MedalDialog
                // Icon and requirement are only set when present, so a medal lacking them leaves
                // the previous medal's image or text in the dialog.
                medal.icon?.let {
                    ImageLoader.load(
                        dialog.binding.ivMedal,
                        it,
                        width = 960,
                        height = 540,
                        maxWidth = 960.0f
                    )
                }
                medal.requirement?.let { dialog.binding.tvRequirement.text = it }
                // The old index is saved before overwriting so both the previously and newly
                // selected rows are redrawn; clicking the selected row notifies it twice.
                val previous: Int = dialog.selectedIndex
                dialog.selectedIndex = position
                dialog.adapter.notifyItemChanged(previous)
                dialog.adapter.notifyItemChanged(dialog.selectedIndex)
            }

            9 -> {
                // The listener comes from the private field read by b; the cast throws if that
                // field is null, since the target type is non-nullable.
                val adapter: BannerAdapter<*, *> = target as BannerAdapter<*, *>
                (adapter.b as BannerClickListener<Any>).OnBannerClick(item, position)
            }
        }

    }
}

/** The served option adapter selects a row from that row's own click listener (its selection method is private). */
private fun OptionsAdapter.d(row: View) = row.performClick()

/** The served banner adapter keeps its click listener in a private field. */
private val BannerAdapter<*, *>.b: Any?
    get() = BannerAdapter::class.java.getDeclaredField("mOnBannerListener").apply { isAccessible = true }.get(this)
