/*
 * Adds the selected series to favorites by sending their showIdCode values as one comma-joined
 * string to a background task. The result goes to ResultObserver, which also receives the original
 * selection.
 */
package app.ui.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dispatch.AppDispatchers
import app.listeners.ResultObserver
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import kotlinx.coroutines.launch
import network.request.AddFavoritesTask

class FavoriteSelectionAction(
    private val fragment: FavoriteFragment,
    private val selectData: List<Series>
) : () -> Unit {
    override fun invoke() {
        fragment.loadingDialog.show()
        val idList = selectData.map { it.showIdCode }
        // Codes A1 and B2 become "A1,B2", with no spaces added between entries.
        val str = idList.joinToString(",")
        val model = fragment.viewModel as VideoFavoriteViewModel
        val data = MutableLiveData<Any?>()
        model.viewModelScope.launch(AppDispatchers.background, block = AddFavoritesTask(data, str, null))
        data.observe(
            fragment.viewLifecycleOwner,
            ResultObserver(fragment, selectData)
        )
    }
}
