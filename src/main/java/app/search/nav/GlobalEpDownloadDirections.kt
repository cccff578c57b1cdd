/*
 * Navigation directions for one series, identified by its string seriesIdCode, which drives
 * equality, hashing, toString and the single Bundle argument.
 */
package app.search.nav

import android.os.Bundle
import androidx.navigation.NavDirections

class GlobalEpDownloadDirections(
    val seriesIdCode: String,
) : NavDirections {
    override fun getActionId(): Int = 0x7E0A0045

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is GlobalEpDownloadDirections) {
            return false
        } else if (seriesIdCode != other.seriesIdCode) {
            return false
        }
        return true
    }

    /**
     * Delegates to String.hashCode, so directions with equal codes hash alike, which matches
     * equals.
     */
    override fun hashCode(): Int = seriesIdCode.hashCode()

    override fun toString(): String = "ActionGlobalEpDownload(seriesIdCode=$seriesIdCode)"

    override fun getArguments(): Bundle {
            val result = Bundle()
            // Unlike the user-id directions, the argument key here is the property name
            // "seriesIdCode".
            result.putString("seriesIdCode", this.seriesIdCode)
            return result
        }
}
