/*
 * Sets navigation transition animations so that enter and popEnter share one resource and exit and
 * popExit share another.
 */
package app.episode

import androidx.navigation.AnimBuilder

object AnimTransitionBuilder : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
        val s = 2113994808

        builder.exit = 2113994810
        builder.enter = s
        builder.popEnter = s
        builder.popExit = 2113994810
    }
}
