/*
 * Routes clicks on the history screen to one action picked by the integer type fixed at
 * construction: navigate up, enter edit mode, clear history, confirm and delete all or the
 * selected records, or toggle select-all. Each branch reads the fragment's adapter, binding,
 * viewModel or dialog at click time.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import toast.ToastUtils
import app.listeners.ObserverDispatcher
import app.listeners.ResultObserver
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.view.dialog.ConfirmDialog

class HistoryClickListener(
    private val fragment: HistoryFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any type outside 0 to 4, such as 5, falls to the select-all toggle.
        when (type) {
            // 返回按钮点击
            0 -> fragment.findNavController().navigateUp()
            // 进入编辑模式
            1 -> {
                fragment.adapter.isEditable = true
                fragment.binding.setEditMode(true)
            }
            2 -> {
                fragment.clearHistory()
            }
            // 清空所有记录
            3 -> {
                // Nothing is deleted until the user confirms; the loading dialog is shown before
                // the request, whose result is observed on the view lifecycle.
                ConfirmDialog("是否清空所有记录？",
                    onConfirm = {
                        fragment.dialog.show()
                        fragment.viewModel.deleteAll().observe(fragment.viewLifecycleOwner, ObserverDispatcher(fragment))
                    }).show(fragment.childFragmentManager, null)
            }
            // 删除选中项
            4 -> {
                // The selected codes are joined with commas, so codes a and b go out as "a,b" in
                // one request.
                val selectData = fragment.adapter.selectedItems()
                // An empty selection only shows a toast; no dialog opens and no request is made.
                if (selectData.size == 0) ToastUtils.show("请至少选择一个数据")
                else ConfirmDialog("是否删除所选记录？",
                    onConfirm = {
                        fragment.dialog.show()
                        val showIdCodes = selectData.map { it.showIdCode }.joinToString(separator = ",")
                        fragment.viewModel.deleteHistory(showIdCodes)
                            .observe(fragment.viewLifecycleOwner, ResultObserver(fragment, selectData))
                    }).show(fragment.childFragmentManager, null)
            }

            // 全选/取消全选
            else -> {
                if (fragment.adapter.isAllSelected()) {
                    // Deselecting clears selectedList directly, redraws every row and calls
                    // onSelectionCleared itself if a listener is set.
                    val count = fragment.adapter.itemCount
                    fragment.adapter.selectedList.clear()
                    fragment.adapter.notifyItemRangeChanged(0, count)
                    fragment.adapter.selectionListener?.onSelectionCleared()
                } else fragment.adapter.selectAll()
            }
        }
    }
}
