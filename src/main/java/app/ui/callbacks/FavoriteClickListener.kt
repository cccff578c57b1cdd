/*
 * One click listener serves several buttons of the favorites screen, and the integer given at
 * construction picks the action: navigate up, enter or leave edit mode, run a confirmed action on
 * all records or on the selected ones, or toggle selection. Both record actions run only after the
 * user confirms a ConfirmDialog shown on the fragment's child fragment manager.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.view.dialog.ConfirmDialog
import toast.ToastUtils

class FavoriteClickListener(
    private val owner: FavoriteFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(target: View) {
        when (actionType) {
            0 -> { // back
                owner.findNavController().navigateUp()
            }

            1 -> { // start edit mode
                val adapter = owner.adapter
                adapter.setSelectMode(true)
                val bindingB = owner.binding
                bindingB.setEditMode(true)
            }

            2 -> { // exit edit mode
                owner.exitEditMode()
            }

            3 -> { // clear all records
                ConfirmDialog(
                    "是否清空所有记录？",
                    onConfirm = FavoriteLoadAction(owner)
                ).show(owner.childFragmentManager, null)
            }

            4 -> { // delete selected records
                val selected = owner.adapter.getSelectedData()
                // An empty selection shows a toast and opens no dialog, so FavoriteSelectionAction
                // is never built with an empty list.
                if (selected.isEmpty()) {
                    ToastUtils.show("请至少选择一个数据")
                } else {
                    ConfirmDialog(
                        "是否删除所选记录？",
                        onConfirm = FavoriteSelectionAction(owner, selected)
                    ).show(owner.childFragmentManager, null)
                }
            }

            else -> { // toggle select-all / select-none
                // Any type other than 0 to 4 lands here. Select-none clears the positions
                // directly, repaints every row, then calls onSelectionCleared so the select-all
                // label is updated.
                val adapter = owner.adapter
                if (adapter.isAllSelected()) {
                    val count = adapter.itemCount
                    adapter.selectedPositions.clear()
                    adapter.notifyItemRangeChanged(0, count)
                    adapter.selectListener?.onSelectionCleared()
                } else {
                    adapter.selectAll()
                }
            }
        }
    }
}
