/*
 * Hosts one comment thread as a paged list fragment with a text and emoji input bar, taking its
 * data from CommentViewModel. onViewCreated wires adapter callbacks, input listeners, a click
 * listener on MainActivity and a global layout listener on the activity's bottom bar, then
 * observes the view model's LiveData. onUnbind and detachAdapterCallbacks remove those same
 * instances, which is why the listeners live in fields. The keyboard and emoji flags kept here set
 * the input bar padding and decide whether a tap closes the input. Several callbacks return early
 * unless canShowComments holds.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.vanniktech.emoji.EmojiPopup
import delegate.viewScopedLazy
import display.DensityUtil2 as ScreenUtil
import app.episode.CommentDialogueClickListener
import app.episode.CommentDialogueObserver
import app.episode.CommentOwnerCheck
import app.episode.CommentTouchListener
import app.episode.DialogueLikeAction
import app.episode.DialogueReplyListener
import app.episode.DialogueUserSelectAction
import app.episode.EmojiPopupListener
import app.episode.InputTextWatcher
import app.episode.RepeatOnLifecycleAction
import app.episode.ScrollRestoreRunnable
import panel.BackPressHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import display.DensityUtil2
import util.KeyboardUtils
import common.vm

class EpisodeCommentDialogue :
    FSRefreshListSimpleFragment<EpComment, EpCommentDetailAdapter.ViewHolder, EpCommentDetailAdapter, FragmentCommentDetailBinding, CommentViewModel>(
        R.layout.fragment_comment_detail,
        FragmentCommentDetailBinding::bind,
        { fragment, _, withExtras, factory -> vm<CommentViewModel>(fragment, { true }, withExtras, factory) },
    ),
    BackPressHandler {

    // Built anew on each read: with no root comment the map is empty, otherwise it carries the
    // page name and the root comment id as a string.
    override val statisticsParams: Map<String, String> get() {
        val params = HashMap<String, String>()
        val firstComment = viewModel.rootComment.value
        if (firstComment != null) {
            params["page"] = "COMMENT_DIALOGUE"
            params["comment_dialogue_id"] = firstComment.id.toString()
        }
        return params
    }

    var commentTextWatcher: TextWatcher? = null
    // These two flags are read by resetInput, emojiClickListener and layoutListener to decide what
    // to close or how much padding to give.
    var isKeyboardShown: Boolean = false
    var isEmojiShown: Boolean = false
    // Added to the input bar's bottom padding only while the keyboard or emoji panel is up.
    var extraBottomPadding: Int = 0
    private var touchListener: View.OnTouchListener = CommentTouchListener(this)
    // Built by initEmojiPopup on first access, tied to the current view's lifetime.
    val emojiPopup: EmojiPopup by viewScopedLazy(::initEmojiPopup)

    // Builds the emoji popup attached to the comment input
    private fun initEmojiPopup(): EmojiPopup {
        // The emoji click and backspace callbacks are empty. The four keyboard and popup events
        // each get their own EmojiPopupListener, told apart by the number passed in.
        val builder = EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiClickListener { _, _ -> }
            .setOnEmojiBackspaceClickListener { }
            .setOnSoftKeyboardOpenListener(EmojiPopupListener(this, 0))
            .setOnEmojiPopupShownListener(EmojiPopupListener(this, 1))
            .setOnSoftKeyboardCloseListener(EmojiPopupListener(this, 2))
            .setOnEmojiPopupDismissListener(EmojiPopupListener(this, 3))
            .setKeyboardAnimationStyle(R.style.emoji_keyboard_animation)
        builder.setPageTransformer(EmojiPageTransformer())
        // The popup is bound to the comment input, so emoji go into that field.
        return builder.build(binding.emojiInput)
    }

    /** Set once a comment from this panel went through. */
    val commentSent = MutableLiveData(false)

    /** Height of the list when the panel is expanded: the screen less the navigation bar and the input bar. */
    fun fullHeight(): Int = ScreenUtil.getScreenHeight() - bottomInset() - binding.layoutMenu.height

    /** Height of the navigation bar below the app. */
    fun bottomInset(): Int = DensityUtil2.getNavigationBarHeight(requireContext())

    // Reading viewLifecycleOwner throws while no view exists, so call this only between view
    // creation and unbind.
    fun keyboardOwner() = viewLifecycleOwner

    /** Empties and leaves the input, and closes the keyboard and the emoji panel. */
    fun resetInput() {
        binding.emojiInput.setText("")
        binding.emojiInput.clearFocus()
        // Each close runs only if its flag says that UI is up.
        if (isEmojiShown) emojiPopup.dismiss()
        if (isKeyboardShown) KeyboardUtils.hideSoftInput(requireActivity())
    }

    fun getBottomBarView(): View? = requireActivity().findViewById(R.id.app_container_interaction)

    // Active only while the home tab is selected and the panel is not in state 5
    fun canShowComments(): Boolean =
        viewModel.currentTabId.value == R.id.navigation_home &&
            viewModel.panelState.value != 5

    fun updateCommentHint() {
        // With no reply target, or a target equal to the root comment, the default hint is shown;
        // only a reply to another comment shows its author's nick.
        binding.emojiInput.hint =
            if (viewModel.replyTarget.value != null && viewModel.replyTarget.value != viewModel.rootComment.value) {
                "回复 @${viewModel.replyTarget.value?.user?.nick}"
            } else {
                getString(R.string.login_speak)
            }
    }

    fun updateListHeight(height: Int) {
        // The height argument is ignored when expanded. With a 2400 px screen, a 120 px navigation
        // bar and a 150 px input bar, expanded gives 2130 px.
        binding.recyclerView.layoutParams.height = if (viewModel.expanded) fullHeight() else height
        binding.recyclerView.requestLayout()
    }

    override fun onUnbind(binding: FragmentCommentDetailBinding) {
        super.onUnbind(binding)
        // Drops a restore still pending from scheduleScrollRestore's delayed post.
        binding.layoutMenu.removeCallbacks(restoreRunnable)
        (requireActivity() as? MainActivity)?.clickListeners?.remove(emojiClickListener)
        getBottomBarView()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        binding.emojiInput.removeTextChangedListener(commentTextWatcher)
        binding.emojiInput.onFocusChangeListener = null
        binding.card.setOnTouchListener(null)
    }

    // Gives the same answer as canShowComments.
    fun isLoginRequired(): Boolean = canShowComments()

    private val emojiClickListener =
        View.OnClickListener {
            if (!canShowComments()) return@OnClickListener
            if (isKeyboardShown) {
                KeyboardUtils.hideSoftInput(requireActivity())
            }
            // Dismisses only while resumed, so a tap on the activity after the fragment paused
            // does not touch the popup.
            if (isResumed && isEmojiShown) {
                emojiPopup.dismiss()
            }
        }

    override fun createAdapter(): EpCommentDetailAdapter = EpCommentDetailAdapter()

    private var restoreRunnable: Runnable = ScrollRestoreRunnable(this)

    private val parentView: ViewGroup by lazy {
        requireActivity().findViewById<ViewGroup>(R.id.main_content).parent as ViewGroup
    }

    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass of the bottom bar, so it must stay cheap and repeatable.
            if (!canShowComments()) return@OnGlobalLayoutListener
            if (isKeyboardShown || isEmojiShown) {
                binding.layoutMenu.setPadding(
                    0,
                    DensityUtil2.dp2px(4),
                    0,
                    DensityUtil2.dp2px(4) + extraBottomPadding,
                )
                // Puts the bottom bar's bottom edge at the top of the input bar, the same sum
                // fullHeight uses.
                getBottomBarView()?.bottom =
                    ScreenUtil.getScreenHeight() - bottomInset() - binding.layoutMenu.height
                activity?.findViewById<ViewGroup>(R.id.app_container_bottom)?.isGone = false
            } else {
                // With the keyboard and emoji panel both down, the padding returns to an even 4 dp
                // and the bottom container is hidden again.
                binding.layoutMenu.setPadding(0, DensityUtil2.dp2px(4), 0, DensityUtil2.dp2px(4))
                activity?.findViewById<ViewGroup>(R.id.app_container_bottom)?.isGone = true
            }
        }

    fun scheduleScrollRestore() {
        if (!canShowComments()) return
        // The post waits until the lifecycle reaches CREATED. The pending runnable is removed in
        // onUnbind, so it cannot run against a destroyed view.
        lifecycleScope.launchWhenCreated {
            // The 100 ms delay lets the pending layout pass finish before the scroll is restored.
            binding.layoutMenu.postDelayed(restoreRunnable, 100)
        }
    }

    override val pagingData: Flow<PagingData<EpComment>> get() = viewModel.commentPagingFlow

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // All four callbacks are set to null again in detachAdapterCallbacks.
        adapter.apply {
            onItemClick = DialogueReplyListener(this@EpisodeCommentDialogue)
            onUserClicked = DialogueUserSelectAction(this@EpisodeCommentDialogue)
            onLikeClicked = DialogueLikeAction(this@EpisodeCommentDialogue)
            ownerCheck = CommentOwnerCheck(this@EpisodeCommentDialogue)
        }

        updateCommentHint()
        // The watcher is kept in a field so onUnbind can remove the same instance.
        commentTextWatcher = InputTextWatcher(this@EpisodeCommentDialogue).also { binding.emojiInput.addTextChangedListener(it) }
        // One listener class serves the send button, the edit field and the refresh button, told
        // apart by the second argument 0, 1 or 2.
        binding.sendBtn.setOnClickListener(
            CommentDialogueClickListener(this, 0),
        )
        binding.edit.setOnClickListener(
            CommentDialogueClickListener(this, 1),
        )
        (requireActivity() as? MainActivity)?.clickListeners?.add(emojiClickListener)
        binding.card.setOnTouchListener(touchListener)
        // Sets up the error view as a network failure with only a refresh button.
        binding.tvErrorHint.text = getString(R.string.request_and_net_fail_hint)
        binding.tvErrorSubHint.isVisible = false
        binding.ivErrorIcon.isVisible = false
        binding.btnRefresh.isVisible = true
        binding.btnRefresh.setOnClickListener(
            CommentDialogueClickListener(this, 2),
        )
        adapter.showHeader = false
        // panelState is observed twice, under indexes 0 and 4, each a separate observer.
        viewModel.panelState.observe(viewLifecycleOwner, CommentDialogueObserver(this, 0))
        getBottomBarView()?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)

        // The list takes fullHeight when expanded or when the panel state is 3; in any other state
        // it keeps the height from the layout.
        if (!viewModel.expanded) {
            if (viewModel.panelState.value == 3) {
                binding.recyclerView.layoutParams.height = fullHeight()
            }
        } else {
            binding.recyclerView.layoutParams.height = fullHeight()
        }

        // Runs on the view lifecycle while it is at least STARTED
        val state = Lifecycle.State.STARTED
        if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        // The repeating block runs in the view lifecycle's scope, so it ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = RepeatOnLifecycleAction(this, state, this))

        viewModel.loading.observe(viewLifecycleOwner, CommentDialogueObserver(this, 1))

        viewModel.replyTarget.observe(viewLifecycleOwner, CommentDialogueObserver(this, 2))

        viewModel.commentResult.observe(viewLifecycleOwner, CommentDialogueObserver(this, 3))

        viewModel.panelState.observe(viewLifecycleOwner, CommentDialogueObserver(this, 4))

    }

    override fun detachAdapterCallbacks(adapter: EpCommentDetailAdapter) {
        super.detachAdapterCallbacks(adapter)
        adapter.apply {
            onItemClick = null
            onUserClicked = null
            onLikeClicked = null
            ownerCheck = null
            // succeeded is cleared too, though onViewCreated does not set it.
            succeeded = null
        }
    }

    // Returns a constant; hasDivider below does the same with false.
    fun isPagingEnabled(): Boolean = true

    fun hasDivider(): Boolean = false
}
