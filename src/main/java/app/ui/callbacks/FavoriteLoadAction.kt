/*
 * Shows the fragment's loading dialog and starts a background favorites fetch in the view model's
 * scope. The result comes back through a fresh LiveData that ObserverDispatcher observes.
 */
package app.ui.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dispatch.AppDispatchers
import app.listeners.ObserverDispatcher
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import kotlinx.coroutines.launch
import network.request.FetchFavoritesTask

class FavoriteLoadAction(private val fragment: FavoriteFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadingDialog.show()
        val model = fragment.viewModel as VideoFavoriteViewModel
        val data = MutableLiveData<Any?>()
        model.viewModelScope.launch(AppDispatchers.background, block = FetchFavoritesTask(data, null))
        // The observer is bound to the view lifecycle, so it is removed when the fragment's view
        // is destroyed.
        data.observe(
            fragment.viewLifecycleOwner,
            ObserverDispatcher(fragment)
        )
    }
}
