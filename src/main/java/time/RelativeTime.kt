package time

import android.text.format.DateUtils

/** This time (milliseconds) relative to now, e.g. "5 minutes ago"; under a minute "0 minutes ago". */
fun Long.toRelativeTime(): String =
    DateUtils.getRelativeTimeSpanString(this, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
