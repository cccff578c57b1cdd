/*
 * Copies the reply panel's input into the view model's draft after each edit. Only
 * afterTextChanged acts, so the draft holds the whole text, not the changed span.
 */
package app.episode

import android.text.Editable
import android.text.TextWatcher
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

/** Keeps the reply-thread panel's typed text as the view model's draft. */
class InputTextWatcher(private val dialogue: EpisodeCommentDialogue) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable stores a null draft rather than an empty string.
        dialogue.viewModel.draft.value = s?.toString()
    }
}
