/*
 * Routes clicks on the episode comment screen by the index each listener is built with. Index 0
 * opens the input for a reply, 1 closes the input helper, 2 sends the typed text, and any other
 * index flips hot sorting and asks for a refresh. Sending checks the view model's reply target,
 * which index 0 sets, to choose between a reply and a new comment.
 */
package app.episode

import android.view.View
import app.store.SessionStore
import qa.HtmlTextUtils
import util.KeyboardUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeComment

/**
 * Handles click events for the comment fragment's UI elements (send, close input, sort order, and
 * reply-to).
 */
class CommentClickListener(val fragment: EpisodeComment, val index: Int) :
    View.OnClickListener {
  override fun onClick(v: View) {
    when (index) {
      0 -> {
        fragment.binding.run {
          commentInput.requestFocus()
          KeyboardUtils.showSoftInput(fragment.requireActivity(), commentInput)
          // A view with no tag stores null, which clears the reply target so the next send posts a
          // new comment.
          fragment.viewModel.replyTarget.value = v.tag as EpComment?
        }
      }

      1 -> fragment.inputHelper.close()

      2 -> {
        if (!SessionStore.instance.isLoggedIn()) {
          (fragment.requireActivity() as? MainActivity)?.ensureLoggedIn()
        } else {
          // Input that is blank after trimming becomes null, so nothing is sent and the field
          // keeps its text.
          val text = fragment.binding.commentInput.text.toString().trim().takeIf { it.isNotEmpty() }
          if (text != null) {
            fragment.inputHelper.prepare()
            KeyboardUtils.hideSoftInput(fragment.requireActivity())
            fragment.binding.commentInput.clearFocus()
            fragment.binding.commentInput.setText("")
            val encoded = HtmlTextUtils.escape(text).toString()
            // A set reply target sends the text as a reply instead of a new comment.
            if (fragment.viewModel.replyTarget.value != null) {
              fragment.viewModel.reply(encoded)
            } else {
              fragment.viewModel.postComment.send(EpComment().apply { message = encoded })
            }
          }
        }
      }

      else -> {
        fragment.binding.refreshLayout.isRefreshing = true
        // sortByHot must already hold a value, or the non-null assertion throws.
        fragment.viewModel.sortByHot.value = !fragment.viewModel.sortByHot.value!!
        fragment.viewModel.shouldRefresh.value = true
      }
    }
  }
}
