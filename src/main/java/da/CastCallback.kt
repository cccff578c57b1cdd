package da

/** The cast views' host (MainActivity): told when a cast starts, pauses and ends. */
interface CastCallback {
    fun onCastStarted()
    fun onCastPaused()
    fun onCastEnded()
    fun stopCast()
}
