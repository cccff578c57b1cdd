/*
 * A shared zero-argument function object whose invoke does nothing.
 */
package app.episode

object NoOpAction : () -> Unit {
    override fun invoke() {
        // Empty
    }
}
