/*
 * Observes data for an EpDownloadFragment's list. Mode 0 receives the newly current Episode, and
 * any other mode receives a Boolean that says whether the order is reversed. Each cast holds only
 * if the instance observes a source of the matching type.
 */
package app.dialog.listeners

import androidx.lifecycle.Observer
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.view.dialog.EpDownloadFragment

class EpisodeChangeObserver(val target: EpDownloadFragment, val adapter: EpDownloadFragment.SelectAdapter,
    val mode: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(mode) {
            0 -> singleEpisodeChanged(target, adapter, value as Episode?)
            else -> list(target, adapter, value as Boolean)
        }
    }

    companion object {
        private fun singleEpisodeChanged(fragment: EpDownloadFragment, adapter: EpDownloadFragment.SelectAdapter, episode: Episode?) {
            // Rebinds the row of the incoming episode and the row of selectedEpisode, each only if
            // it is in items. A null episode rebinds only the selected row.
            if (episode != null && episode in fragment.items) adapter.notifyItemChanged(fragment.items.indexOf(episode))

            fragment.selectedEpisode?.let {
                if (it in fragment.items) adapter.notifyItemChanged(fragment.items.indexOf(it))
            }
        }

        private fun list(fragment: EpDownloadFragment, adapter: EpDownloadFragment.SelectAdapter, reversed: Boolean) {
            // items keeps its original order; only the submitted list is reversed.
            val newList = if (reversed) fragment.items.reversed() else fragment.items
            adapter.submitList(newList) {
                // Runs after the list is applied. It scrolls to the top only when the order
                // actually flipped, then records the new order.
                if (fragment.listReversed != reversed) {
                    fragment.binding.recyclerView.scrollToPosition(0)
                }
                fragment.listReversed = reversed
            }
        }
    }
}
