/*
 * Keeps the select-all button label in step with the favorites adapter. Both callbacks read
 * adapter.isAllSelected() rather than their argument and set one of two string resources. The
 * label therefore matches the adapter's state whichever event fires, including the direct clear
 * done in FavoriteClickListener.
 */
package app.ui.callbacks

import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.view.adapter.MultipleSelectAdapter

class FavoriteSelectionListener(private val owner: FavoriteFragment) : MultipleSelectAdapter.OnSelectChangeListener {
    override fun onItemSelectChanged(allSelected: Boolean) {
        val fragment = owner
        if (FavoriteFragment.adapterOf(fragment).isAllSelected()) {
            FavoriteFragment.bindingOf(fragment).selectAllButton.setText(fragment.getString(2115175053))
        } else {
            FavoriteFragment.bindingOf(fragment).selectAllButton.setText(fragment.getString(2115174972))
        }
    }

    override fun onSelectionCleared() {
        val fragment = owner
        if (FavoriteFragment.adapterOf(fragment).isAllSelected()) {
            FavoriteFragment.bindingOf(fragment).selectAllButton.setText(fragment.getString(2115175053))
        } else {
            FavoriteFragment.bindingOf(fragment).selectAllButton.setText(fragment.getString(2115174972))
        }
    }
}
