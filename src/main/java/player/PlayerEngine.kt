package player

/**
 * Loads the player's native libraries for the ijk players (given to each player through
 * FragmentCallbacks as its library loader).
 */
object PlayerEngine {
    fun loadLibrary(name: String) {
        System.loadLibrary(name)
    }
}
