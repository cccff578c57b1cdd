package app.ui.callbacks

import com.selrevik.video.R
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.view.adapter.MultipleSelectAdapter

class HistorySelectionListener(
    private val historyFragment: HistoryFragment
) : MultipleSelectAdapter.SelectionListener {
    /**
     * count is ignored. The button reads cancel when everything is selected, otherwise select all.
     */
    override fun onSelectionChanged(count: Boolean) {
        if (historyFragment.adapter.isAllSelected()) {
            historyFragment.binding.selectAll.setText(historyFragment.getString(R.string.cancel))
        } else {
            historyFragment.binding.selectAll.setText(historyFragment.getString(R.string.all_select))
        }
    }

    /**
     * Same labeling as onSelectionChanged, applied after the selection is cleared.
     */
    override fun onSelectionReset() {
        if (historyFragment.adapter.isAllSelected()) {
            historyFragment.binding.selectAll.setText(historyFragment.getString(R.string.cancel))
        } else {
            historyFragment.binding.selectAll.setText(historyFragment.getString(R.string.all_select))
        }
    }
}
