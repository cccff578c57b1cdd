/*
 * Focuses the given field, then shows the soft keyboard for it through the fragment's activity.
 */
package app.ui.callbacks

import android.widget.EditText
import com.selrevik.video.fragment.SearchFragment
import util.KeyboardUtils

suspend fun focusEditText(text: EditText, fragment: SearchFragment) {
    text.requestFocus()
    KeyboardUtils.showSoftInput(fragment.requireActivity(), text)
}
