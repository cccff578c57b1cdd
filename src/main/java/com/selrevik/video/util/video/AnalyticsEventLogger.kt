package com.selrevik.video.util.video

import java.text.NumberFormat
import java.util.Locale

object AnalyticsEventLogger {
    /** Seconds with two decimals, as the player logs print times. */
    @JvmField
    val TIME_FORMAT: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
        isGroupingUsed = false
    }
}
