package com.selrevik.video.view.dialog

/** After an episode of the download grid is queued, redraws that episode's row. */
class DownloadCallback(private val fragment: EpDownloadFragment, private val position: Int) : (Boolean, Boolean) -> Unit {
    override fun invoke(reload: Boolean, changed: Boolean) {
        fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
    }
}
