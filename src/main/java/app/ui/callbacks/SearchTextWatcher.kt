/*
 * Updates search UI visibility as the text changes. Empty text switches the history on, and the
 * clear button shows only while there is text.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selrevik.video.fragment.SearchFragment
import util.StringUtils

class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the empty case touches the history flag; typing text does not hide history here.
        if (StringUtils.isEmpty(charSequence))  {
            this.fragment.binding.setShowHistory(true)
        }
        // A null sequence counts as length 0, so the clear button is hidden.
        this.fragment.binding.layoutSearch.ivClear.visibility = if (charSequence?.length?:0 <= 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
}
