/*
 * User-id directions with the same action id, toString text and "user_id" argument as
 * GlobalUserDirections, but declared as a separate class.
 */
package app.search.nav

import android.os.Bundle
import androidx.navigation.NavDirections

class GlobalUserDirectionsAlt(
    val userId: Int,
) : NavDirections {
    override fun getActionId(): Int = 0x7E0A0046

    /**
     * An Alt instance never equals a GlobalUserDirections with the same userId, because the type
     * check rejects the other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is GlobalUserDirectionsAlt) {
            return false
        } else if (userId != other.userId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = userId

    override fun toString(): String = "ActionGlobalUser(userId=$userId)"

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("user_id", this.userId)
            return result
        }
}
