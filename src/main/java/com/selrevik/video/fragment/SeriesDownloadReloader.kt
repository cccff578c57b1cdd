/*
 * When invoked, refreshes the fragment's storage info first, then reloads its series list.
 */
package com.selrevik.video.fragment

class SeriesDownloadReloader(
    private val fragment: SeriesDownloadFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.refreshStorageInfo()
        fragment.loadSeries()
    }
}
