/*
 * When invoked, updates the fragment's download state first, then refreshes its episode list.
 */
package com.selrevik.video.fragment

class EpisodeDownloadReloader(
    private val fragment: EpisodeDownloadFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.updateDownloadState()
        fragment.refreshEpisodeList()
    }
}
