/*
 * Navigation directions that carry a user id, with value equality on userId and the id passed
 * under "user_id".
 */
package app.search.nav

import android.os.Bundle
import androidx.navigation.NavDirections

class GlobalUserDirections(
    val userId: Int,
) : NavDirections {
    /**
     * GlobalUserDirectionsAlt returns this same action id and Bundle, so both classes produce the
     * same navigation.
     */
    override fun getActionId(): Int = 0x7E0A0046

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is GlobalUserDirections) {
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
