package component

/**
 * Set by the application once the start-up components are ready; the splash screen waits for it.
 */
object Components {
    @Volatile
    var initialized = false
}
