/*
 * Reports user statistics with from set to "5" and isNew as "1" or "0", then logs the result. Only
 * the logging is guarded, so a failing report call propagates to the caller.
 */
package app.listeners

import app.AppContextHolder
import app.report.ReportRepository
import com.flurry.android.ParamMap
import com.selrevik.video.activity.MainActivity
import com.tencent.mars.xlog.Log

suspend fun UserStatsReporter(activity: MainActivity) {
    val params =
        ParamMap.of("from", "5").apply {
            put("isNew", if (AppContextHolder.isNewUser) "1" else "0")
        }
    val result = ReportRepository.api.reportUserStatistics(0, params)
    try {
        Log.i(activity.logTag(), "user count statistics result : $result")
    } catch (e: Throwable) {
        // Logging failures are ignored
    }
}
