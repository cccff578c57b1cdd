package app.filter

import app.store.SettingStore
import app.ui.callbacks.LaunchDisableFlagAction
import app.ui.callbacks.LaunchEnableFlagAction
import com.selrevik.video.R
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.filter.ResourceFilterHeader

/**
 * A changed filter option: a new channel shows its catId-2 notice while the choice is still
 * open and rebuilds the show-type row for that channel; then the condition is rebuilt from the
 * header's selections, which reloads the list.
 */
class FilterConditionChangeListener(
    private val fragment: FilterFragment,
    private val response: FilterConditionResponse
) : ResourceFilterHeader.ConditionChangeListener {
    override fun onConditionChanged(row: Int, item: ResourceFilterHeader.FilterItem) {
        val header = fragment.filterHeader ?: return
        if (row == 0) {
            val channel = response.channels.firstOrNull { it.channelId == item.id }
            if (channel != null && channel.catId == 2 && !channel.notice.isNullOrEmpty() && SettingStore.getCat2Handle() == -1) {
                ConfirmDialog(
                    channel.notice,
                    fragment.getString(R.string.continue_browser),
                    fragment.getString(R.string.close_forever),
                    LaunchEnableFlagAction(fragment),
                    LaunchDisableFlagAction(fragment)
                ).apply { isCancelable = false }.show(fragment.childFragmentManager, null)
            }
            // The new channel's types start at the leading "all types" entry.
            header.setOptions(fragment.buildTypeItems(item.id, response.typesMap).onEachIndexed { i, type -> type.selected = i == 0 }, 4)
        }
        fragment.viewModel.conditionLiveData.value = FilterCondition(
            header.getSelectedItem(0)?.id ?: 0,
            header.getSelectedItem(4)?.id ?: 0,
            header.getSelectedItem(3)?.id ?: 0,
            header.getSelectedItem(2)?.id ?: 0,
            header.getSelectedItem(5)?.code ?: "",
            header.getSelectedItem(1)?.id ?: 0
        )
    }
}
