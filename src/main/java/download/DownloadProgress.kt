/*
 * Mutable progress record for a download, which defaults to not added with zero counts.
 */
package download

data class DownloadProgress(
    var status: DownloadState = DownloadState.STATE_NOT_ADD,
    var percentage: Float = 0.0f,
    var speed: Long = 0,
    var taskCount: Int = 0,
    var bytes: Long = 0,
    var lastUpdate: Long = 0,
    var downCount: Int = 0,
    var failedReason: Int = 0
    ) {

    /**
     * The state, downloadState and count properties only alias status and taskCount, so equals,
     * hashCode and copy see just the constructor fields.
     */
    var state: DownloadState
        get() = status
        set(value) {
            status = value
        }

    val downloadState: DownloadState get() = status

    val count: Int get() = taskCount

    override fun toString(): String {
        return "DownloadProgress(status=$status, percentage=$percentage, speed=$speed, taskCount=$taskCount, " +
                "bytes=$bytes, lastUpdate=$lastUpdate, downCount=$downCount), failedReason=$failedReason)"
    }
}
