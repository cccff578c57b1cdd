/*
 * Applies AnimTransitionBuilder's transition animations to a navigation options builder.
 */
package app.episode

import androidx.navigation.NavOptionsBuilder

object NavOptionsInit : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.anim(AnimTransitionBuilder)
    }
}
