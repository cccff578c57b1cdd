/*
 * Routes four unrelated click handlers through one View.OnClickListener. Each public constructor
 * fixes kind and packs its arguments into owner, payload and binding, and onClick casts them back
 * for that kind. Because the primary constructor is private, each kind's casts match the types its
 * constructor accepted. Two kinds toggle a comment's like locally and redraw its count and icon,
 * one stores a chosen download directory, and one forwards a list row tap.
 */
package app.episode

import android.view.View
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemCommentStoryBinding
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBinding
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.DownloadPathAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.StoryAdapter
import storage.StorageUtil.SdcardDir as DownloadPathItem
import app.AppContextHolder
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.store.SettingStore

// ── View.OnClickListener anonymous objects ──────────────────────────────────

class DispatchClickListener private constructor(
    // Selects which of the four click handlers below runs.
    val kind: Int,
    val owner: Any,
    val payload: Any,
    val binding: Any,
) : View.OnClickListener {

    /**
     * Kind 3 runs in the else branch: a like toggle for a story comment, with the StoryAdapter as
     * payload.
     */
    constructor(
        owner: CommentStory,
        adapter: StoryAdapter,
        binding: ItemCommentStoryBinding,
    ) : this(3, owner, adapter, binding)

    /**
     * Kind 0: a like toggle on the detail screen's header comment.
     */
    constructor(
        owner: EpisodeCommentDetail,
        comment: EpComment,
        binding: ItemEpisodeCommentDetailHeaderBinding,
    ) : this(0, owner, comment, binding)

    /**
     * Kind 1: a download path choice, with the ObjectRef carried in the binding slot.
     */
    constructor(
        owner: DownloadPathAdapter,
        item: DownloadPathItem,
        selectedWrapper: Ref.ObjectRef<File>,
    ) : this(1, owner, item, selectedWrapper)

    /**
     * Kind 2: a row tap in a MultipleSelect2Adapter. hostView is passed unchanged to the adapter's
     * listener.
     */
    constructor(
        owner: MultipleSelect2Adapter.ItemView,
        adapter: MultipleSelect2Adapter,
        hostView: Any,
    ) : this(2, owner, adapter, hostView)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val owner = owner as EpisodeCommentDetail
                val comment = payload as EpComment
                val binding = binding as ItemEpisodeCommentDetailHeaderBinding
                val adapter = owner.adapter
                val checker = adapter.onLikeClicked
                // A null onLikeClicked lets the toggle go ahead. If it returns false, the count and
                // icon stay unchanged.
                if (checker == null || checker.invoke(comment)) {
                    // A like of 0 becomes 1 with one more like. Any other value becomes 0 with one
                    // fewer.
                    if (comment.like == 0) {
                        comment.likeCount++
                        comment.like = 1
                    } else {
                        // max keeps the count from going negative: likeCount 0 with like 1 gives
                        // max(-1, 0) = 0.
                        comment.likeCount = max(comment.likeCount - 1, 0)
                        comment.like = 0
                    }
                    binding.likeCount.text = comment.likeCount.toString()
                    binding.likeIcon.setImageDrawable(
                        if (comment.like == 1) {
                            // The drawables come from the fragment's activity, so requireActivity
                            // throws if the fragment is detached.
                            owner.requireActivity().getDrawable(R.drawable.ic_like_true)
                        } else {
                            owner.requireActivity().getDrawable(R.drawable.ic_like_false)
                        }
                    )
                }
            }

            1 -> {
                val owner = owner as DownloadPathAdapter
                val data = payload as DownloadPathItem
                val selectedWrapper = binding as Ref.ObjectRef<File>
                val willDownload = data
                // The clicked item becomes the selection and is saved in settings.
                // notifyDataSetChanged then redraws every row, so the old row loses its mark.
                owner.selectedItem = willDownload
                SettingStore.setDownloadSdcard(willDownload)
                // The directory passed here is the ObjectRef's current element, shared with the
                // listener's creator, rather than a value read from the clicked item.
                ExoComponentProvider.setCurrentDownloadDirectory(selectedWrapper.element)
                owner.notifyDataSetChanged()
            }

            2 -> {
                val owner = owner as MultipleSelect2Adapter.ItemView
                val adapter = payload as MultipleSelect2Adapter
                val host = binding
                // In multi-select mode the tap goes to the row's check view, and the listener is
                // not called.
                if (adapter.multiSelect) {
                    owner.getCheckView().performClick()
                    return
                }
                val callback = adapter.listener
                // With no listener set, a single-select tap does nothing.
                callback?.onSelected(host)
            }

            else -> {
                val owner = owner as CommentStory
                val adapter = payload as StoryAdapter
                val binding = binding as ItemCommentStoryBinding
                // A story with no comment ignores the click.
                val comment = owner.comment ?: return
                val checker = adapter.onLikeClick
                // A false result from onLikeClick stops here, and a null checker lets the toggle
                // go ahead.
                if (checker != null && !checker.invoke(comment)) {
                    return
                }
                if (comment.like == 0) {
                    comment.likeCount++
                    comment.like = 1
                } else {
                    comment.likeCount = max(comment.likeCount - 1, 0)
                    comment.like = 0
                }
                binding.likeCount.text = comment.likeCount.toString()
                binding.likeIcon.setImageDrawable(
                    if (comment.like == 1) {
                        // The application context supplies the drawables, so this branch does not
                        // need an attached fragment.
                        AppContextHolder.appContext.getDrawable(R.drawable.ic_like_true)
                    } else {
                        AppContextHolder.appContext.getDrawable(R.drawable.ic_like_false)
                    }
                )
            }
        }
    }
}
