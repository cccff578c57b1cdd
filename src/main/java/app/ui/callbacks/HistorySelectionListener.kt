/*
 * Keeps the select-all button's label in step with the adapter's selection. After any selection
 * change or clear, it shows the cancel string when every item is selected and the all-select
 * string otherwise.
 */
package app.ui.callbacks

import com.selrevik.video.R
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.view.adapter.MultipleSelectAdapter

class HistorySelectionListener(
    private val historyFragment: HistoryFragment
) : MultipleSelectAdapter.OnSelectChangeListener {
    /**
     * The count argument is ignored; the label comes from isAllSelected alone.
     */
    override fun onItemSelectChanged(count: Boolean) {
        if (historyFragment.adapter.isAllSelected()) {
            historyFragment.binding.selectAllButton.setText(historyFragment.getString(R.string.cancel))
        } else {
            historyFragment.binding.selectAllButton.setText(historyFragment.getString(R.string.all_select))
        }
    }

    /**
     * Same labeling as onItemSelectChanged, applied after the selection is cleared.
     */
    override fun onSelectionCleared() {
        if (historyFragment.adapter.isAllSelected()) {
            historyFragment.binding.selectAllButton.setText(historyFragment.getString(R.string.cancel))
        } else {
            historyFragment.binding.selectAllButton.setText(historyFragment.getString(R.string.all_select))
        }
    }
}
