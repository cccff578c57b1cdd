/*
 * Flips a BottomSelectDialog's sort order on click. sortMode toggles between 0 and 1, and any
 * other value becomes 0. The label is refreshed and items is replaced by its reverse before
 * submission. Once the adapter applies the list, a DialogTaskRunnable posts the scroll to top.
 */
package app.dialog.listeners

import android.view.View
import com.selrevik.video.view.dialog.BottomSelectDialog

class SortClickListener<T>(
    val dialog: BottomSelectDialog<T>, val adapter: BottomSelectDialog<T>.SelectAdapter,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                dialog.sortMode = if (dialog.sortMode == 0) 1 else 0
                dialog.updateSortLabel() 
                dialog.items = dialog.items.reversed()
                adapter.submitList(dialog.items, DialogTaskRunnable(dialog, mode=2))
            }
            else -> {
                dialog.sortMode = if (dialog.sortMode == 0) 1 else 0
                dialog.updateSortLabel()
                dialog.items = dialog.items.reversed()
                adapter.submitList(dialog.items, DialogTaskRunnable(dialog, mode=1))
            }
        }
    }
}
