/*
 * Handles three message screen clicks by kind: 0 navigates up, 1 toggles the emoji popup, and any
 * other value sends the comment from the clicked view.
 */
package app.episode

import androidx.navigation.fragment.findNavController
import com.selrevik.video.fragment.home.MessageFragment

class MessageFragmentClickListener(
    val fragment: MessageFragment,
    val kind: Int,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> fragment.findNavController().navigateUp()
            1 -> fragment.emojiPopup.toggle()
            else -> fragment.sendComment(v)
        }
    }
}
