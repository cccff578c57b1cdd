/*
 * Download states keyed by status codes: NOT_ADD uses -1, five states reuse ExoPlayer's Download
 * codes, and three add codes 7 to 9. The predicates group these states for callers.
 */
package download

import com.google.android.exoplayer2.offline.Download

enum class DownloadState(private val status: Int) {

    STATE_NOT_ADD(-1),
    STATE_QUEUED(Download.STATE_QUEUED),//0
    STATE_STOPPED(Download.STATE_STOPPED),//1
    STATE_DOWNLOADING(Download.STATE_DOWNLOADING),//2
    STATE_COMPLETED(Download.STATE_COMPLETED),//3
    STATE_FAILED(Download.STATE_FAILED),//4
    STATE_REMOVING(Download.STATE_REMOVING),//5
    STATE_RESTARTING(7),//7
    STATE_QUEUEING(8),//8
    STATE_STOPPING(9),//9
    ;


    fun getStatusCode(): Int {
        return status
    }

    fun isCompleted(): Boolean {
        return this == STATE_COMPLETED
    }

    fun isFailed(): Boolean {
        return this == STATE_FAILED
    }

    /**
     * Removing and restarting count as idle, so the resume path treats them like a task that was
     * never added.
     */
    fun isIdle(): Boolean {
        return this == STATE_NOT_ADD || this == STATE_REMOVING || this == STATE_RESTARTING
    }

    fun isStopped(): Boolean {
        return this == STATE_STOPPED || this == STATE_STOPPING
    }

    fun isDownloading(): Boolean = isInProgress()

    fun isFinished(): Boolean = isCompleted()

    fun isAllCompleted(): Boolean = isCompleted()

    fun isPaused(): Boolean = isStopped()

    /**
     * JvmName gives these getters distinct JVM names, since a plain isCompleted getter would clash
     * with the isCompleted() function.
     */
    @get:JvmName("completed")
    val isCompleted: Boolean get() = isCompleted()

    @get:JvmName("paused")
    val isPaused: Boolean get() = isStopped()

    /**
     * Queued and queueing count as in progress, not just downloading, while stopping counts as
     * stopped instead.
     */
    fun isInProgress(): Boolean {
        return this == STATE_QUEUED
                || this == STATE_DOWNLOADING
                || this == STATE_QUEUEING
    }

}
