/*
 * A shared no-op callback for places that require a () -> Unit action.
 */
package app.episode

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
