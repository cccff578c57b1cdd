package app.dialog.listeners

import com.selrevik.video.view.dialog.EpDownloadFragment
import kotlinx.coroutines.CoroutineScope

class NotifyDataSetChangedAction(val fragment: EpDownloadFragment) {
    suspend operator fun invoke(scope: CoroutineScope) { 
        // Redraws every row. Does nothing when the recycler view has no adapter.
        fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
