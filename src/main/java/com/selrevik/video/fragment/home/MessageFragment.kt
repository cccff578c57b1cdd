/*
 * Shows the user's paged message list, plus a reply bar with an emoji panel for answering comment
 * messages. The adapter callbacks set in onViewCreated send each tap to navigation, a comment view
 * model post or the reply bar, and onUnbind and detachAdapterCallbacks undo them. The popup
 * callbacks, the touch and click listeners, the layout listener and scrollToBottomRunnable all
 * share keyboardShown, emojiShown and pendingPosition. Opening the panel records the last item,
 * the layout listener keeps scrolling to it while input is open, and once both keyboard and panel
 * close the position is reset and the bar hidden. Replies go out through commentViewModel, and its
 * createCommentFlow result clears or restores the input.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemSelectListener
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.databinding.FragmentMessageBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.MessageViewModel
import com.vanniktech.emoji.EmojiPopup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.search.nav.BrowserLauncher.startSystemBrowser
import app.search.nav.GlobalUserDirectionsAlt
import app.search.nav.MedalDirections
import app.store.SessionStore
import tools.escapeHtml
import tools.show
import tools.showToast
import common.vm
import ui.animateVisibility
import util.KeyboardUtils
import util.hasText

class MessageFragment : HomeStatisticsListFragment<Message, RecyclerView.ViewHolder, MessageAdapter, FragmentMessageBinding, MessageViewModel>(
    R.layout.fragment_message, FragmentMessageBinding::bind, ::vm
) {

    companion object {
        /**
         * Means no pending scroll: scrollToBottomRunnable scrolls only to positions above it.
         */
        private const val DEFAULT_INDEX = 0

        /**
         * Lets code outside the class reach the private commentViewModel.
         */
        fun commentViewModelOf(fragment: MessageFragment): CommentViewModel = fragment.commentViewModel
    }

    /**
     * Activity-scoped, so other fragments of the same activity share this instance.
     */
    private val commentViewModel by activityViewModels<CommentViewModel>()

    internal var keyboardShown = false
    internal var emojiShown = false
    /**
     * Item to keep in view while input is open, e.g. 20 items sets it to 19 when the emoji panel
     * shows; it returns to DEFAULT_INDEX only after keyboard and panel are both closed.
     */
    internal var pendingPosition: Int = DEFAULT_INDEX

    /** True while the fragment is not resumed; MessageFragmentCallbacks then only records the flags. */
    internal val isPaused: Boolean get() = !isResumed

    /**
     * The popup is built from binding, so each view builds its own in onViewCreated: one kept from
     * an earlier view would type into that view's gone input.
     */
    internal lateinit var emojiPopup: EmojiPopup
    private var inputTextWatcher: TextWatcher? = null
    /**
     * The comment message being answered; sendComment sends nothing without it, and a successful
     * send clears it.
     */
    private var replyTarget: CommentMessage? = null

    // While the input is in use, keep the list scrolled to the pending position on layout changes
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (keyboardShown || emojiShown) {
            binding.messageList.post(scrollToBottomRunnable)
        }
    }

    /**
     * Tags this screen's statistics with the page name.
     */
    override val statisticsParams: Map<String, String>?
        get() = mapOf("page" to "USER_MESSAGE")

    override fun createAdapter() = MessageAdapter()

    override val pagingData: Flow<PagingData<Message>>
        get() = viewModel.postsLike

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avatarImage.setOnClickListener {
            (requireActivity() as? MainActivity)?.navigateCurrentPage(SessionStore.userId)
        }
        adapter.setOnItemClick(object : ItemSelectListener<Message> {
            override fun onItemSelected(item: Message, position: Int) {
                // Compared against each MessageType's type value; any other type does nothing on
                // tap.
                when (item.msgType) {
                    MessageType.COMMENT.type -> {
                        val commentMessage = item.message as CommentMessage
                        // A reply posts the thread's root comment, while COMMENT_LIKE below posts
                        // the liked comment's own id; both throw NullPointerException if the
                        // message carries no comment.
                        commentViewModel.post(
                            EpComment(commentMessage.comment!!.rootId),
                            true
                        )
                    }
                    MessageType.COMMENT_LIKE.type -> {
                        val commentMessage = item.message as CommentMessage
                        commentViewModel.post(
                            EpComment(commentMessage.comment!!.id),
                            true
                        )
                    }
                    MessageType.FOLLOW.type -> {
                        // A follow message without a user does nothing.
                        item.user?.let {
                            findNavController().navigate(GlobalUserDirectionsAlt(it.userId))
                        }
                    }
                    MessageType.MEDAL.type -> {
                        findNavController().navigate(
                            MedalDirections(SessionStore.userId)
                        )
                    }
                }
            }
        })
        adapter.messageClickListener = { message: Message ->
            val sendLike = Ref.BooleanRef().apply { element = true }
            lifecycleScope.launch {
                messageLikeAction(message, this@MessageFragment, sendLike)
            }
            sendLike.element
        }
        adapter.userClickListener = {
            (requireActivity() as? MainActivity)?.navigateCurrentPage(it.userId)
            true
        }
        adapter.urlClickListener = {
            startSystemBrowser(requireContext(), it)
        }
        adapter.messageActionListener = { message: Message ->
            var shouldHandle = true
            lifecycleScope.launch {
                shouldHandle = viewModel.readMessage(message)
            }
            shouldHandle
        }
        // Opens the reply bar with a hint naming the comment author. The draft is kept only when
        // the same comment is tapped again, so text typed for one comment is not sent as a reply
        // to another.
        adapter.commentClickListener = {
            binding.inputContainer.animateVisibility(true)
            binding.emojiInput.hint = "回复 @${it.comment?.user?.nick}"
            if (replyTarget != it) {
                binding.emojiInput.setText("")
            }
            replyTarget = it
            binding.emojiInput.requestFocus()
            KeyboardUtils.showSoftInput(requireActivity(), binding.emojiInput)
            true
        }
        // The send button is enabled only for non-blank text. The watcher is kept so onUnbind can
        // remove it.
        inputTextWatcher = binding.emojiInput.doAfterTextChanged {
            binding.sendButton.isEnabled = !it.isNullOrBlank()
        }
        binding.sendButton.setOnClickListener { sendComment(it) }
        // The smiley icon opens or closes the emoji panel.
        binding.sendIcon.setOnClickListener { emojiPopup.toggle() }
        (requireActivity() as? MainActivity)?.clickListeners?.add(hideInputClickListener)
        binding.messageList.setOnTouchListener(onTouchListener)
        // Built here, after binding exists, because initEmojiPopup reads binding.root and
        // binding.emojiInput.
        emojiPopup = initEmojiPopup()
        // The listener sits on the activity's content view, which outlives this fragment's view,
        // so onUnbind must remove it.
        getContentView()?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        // Tied to the view's lifecycle. collectLatest cancels handling of an older response when a
        // newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            commentViewModel.createCommentFlow.collectLatest {
                onCreateCommentResponse(it)
            }
        }
    }

    override fun onUnbind(binding: FragmentMessageBinding) {
        super.onUnbind(binding)
        binding.inputContainer.removeCallbacks(scrollToBottomRunnable)
        (requireActivity() as? MainActivity)?.clickListeners?.remove(hideInputClickListener)
        // Removed from the same content view it was added to in onViewCreated.
        getContentView()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        binding.emojiInput.removeTextChangedListener(inputTextWatcher)
        binding.emojiInput.onFocusChangeListener = null
        binding.messageList.setOnTouchListener(null)
    }

    /**
     * Clears every adapter listener, since the lambdas hold this fragment and its binding.
     */
    override fun detachAdapterCallbacks(adapter: MessageAdapter) {
        adapter.itemClickListener = null
        adapter.messageClickListener = null
        adapter.userClickListener = null
        adapter.urlClickListener = null
        adapter.messageActionListener = null
        adapter.commentClickListener = null
    }

    private fun getContentView(): View? {
        return requireActivity().findViewById(android.R.id.content)
    }

    /**
     * A user who is not logged in is sent to login and nothing is sent. Trimmed empty text returns
     * early. The result comes back later through createCommentFlow to onCreateCommentResponse.
     */
    internal fun sendComment(view: View) {
        if (!SessionStore.isLoggedIn) {
            (requireActivity() as? MainActivity)?.ensureLoggedIn()
        } else {
            val text = binding.emojiInput.text.toString()
                .trim().ifEmpty { null } ?: return
            replyTarget?.let {
                val comment = EpComment()
                // The text is HTML-escaped before it is sent.
                comment.message = text.escapeHtml().toString()
                // The target is set before the comment is sent, so the view model has the comment
                // being answered when it handles the send.
                commentViewModel.replyTarget.value = it.comment
                commentViewModel.postComment.send(comment)
                emojiPopup.dismiss()
                KeyboardUtils.hideSoftInput(requireActivity())
                binding.emojiInput.clearFocus()
            }
        }
    }

    /**
     * Registered in MainActivity.clickListeners. It hides an open keyboard at any time, but
     * dismisses the emoji panel only while resumed.
     */
    private val hideInputClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (keyboardShown) {
                KeyboardUtils.hideSoftInput(requireActivity())
            }
            if (isResumed) {
                if (emojiShown) {
                    emojiPopup.dismiss()
                }
            }
        }
    }

    /**
     * Ignored when not resumed. On success the text and target are cleared. On failure the
     * server's message is shown, or a default one if it is blank. The bar and keyboard reopen with
     * the text kept, so the user can retry.
     */
    private fun onCreateCommentResponse(msg: BaseResponse) {
        if (!isResumed) {
            return
        }
        if (msg.isSucceed) {
            binding.emojiInput.setText("")
            replyTarget = null
            showToast(R.string.comment_sent)
        } else {
            val error = if (msg.msg.hasText()) {
                msg.msg
            } else {
                getString(R.string.failed_to_send_comment)
            }
            error.show()
            binding.inputContainer.animateVisibility(true)
            binding.emojiInput.requestFocus()
            KeyboardUtils.showSoftInput(requireActivity(), binding.emojiInput)
        }
    }

    /**
     * A touch on the list while keyboard or panel is open closes both. The event is consumed so
     * the touch does not also reach the list; otherwise false lets normal scrolling happen.
     */
    private val onTouchListener = View.OnTouchListener { _: View?, _: MotionEvent? ->
        if (keyboardShown || emojiShown) {
            KeyboardUtils.hideSoftInput(requireActivity())
            emojiPopup.dismiss()
            return@OnTouchListener true
        }
        false
    }

    // Scrolls the list after a short delay and hides the input bar once neither keyboard nor emoji panel is open;
    // the popup's callbacks outlive the view, so nothing runs once it is gone
    internal fun showInputDelayed() {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launchWhenCreated {
            // The 100 ms delay lets the layout settle before scrolling to pendingPosition.
            binding.inputContainer.postDelayed(scrollToBottomRunnable, 100)
            if (!keyboardShown && !emojiShown) {
                binding.inputContainer.animateVisibility(false)
            }
        }
    }

    private val scrollToBottomRunnable = Runnable {
        // With pendingPosition at 0 no scroll happens, so the first item is never a target here.
        if (pendingPosition > DEFAULT_INDEX) {
            binding.messageList.scrollToPosition(pendingPosition)
        }
        // Reset only once both are closed, so switching from keyboard to emoji panel keeps the
        // same target.
        if (!keyboardShown && !emojiShown) {
            pendingPosition = DEFAULT_INDEX
        }
    }

    private fun initEmojiPopup() = EmojiPopup.Builder.fromRootView(binding.root)
        .setOnEmojiBackspaceClickListener { }
        .setOnEmojiClickListener { _, _ -> }
        .setOnEmojiPopupShownListener {
            emojiShown = true
            // Set only when nothing is pending, so moving from keyboard to panel keeps the earlier
            // target.
            if (pendingPosition == DEFAULT_INDEX) {
                pendingPosition = adapter.itemCount - 1
            }
        }
        .setOnSoftKeyboardOpenListener {
            keyboardShown = true
        }
        .setOnEmojiPopupDismissListener {
            // Both close listeners go through showInputDelayed, which hides the bar only when the
            // other input is closed too.
            emojiShown = false
            showInputDelayed()
        }
        .setOnSoftKeyboardCloseListener {
            keyboardShown = false
            showInputDelayed()
        }
        .setKeyboardAnimationStyle(R.style.EmojiAnimation)
        .setPageTransformer(EmojiPageTransformer())
        .build(binding.emojiInput)

}
