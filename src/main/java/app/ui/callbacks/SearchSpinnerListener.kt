/*
 * Turns the spinner's selected position into the fragment's lastSearchType.
 */
package app.ui.callbacks

import android.view.View
import android.widget.AdapterView
import com.selrevik.video.fragment.SearchFragment

class SearchSpinnerListener(private val fragment: SearchFragment) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 1 gives 2 and position 2 gives 1. Every other position, including 0, gives -1.
        this.fragment.lastSearchType = if (position == 1) 2 else if (position == 2) 1 else -1
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
