/*
 * A suspend function object that makes the fragment's recycler view adapter rebind every item. It
 * does nothing when no adapter is set.
 */
package app.dialog.listeners

import com.selrevik.video.view.dialog.EpDownloadFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class NotifyDataSetChangedAction(val fragment: EpDownloadFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
