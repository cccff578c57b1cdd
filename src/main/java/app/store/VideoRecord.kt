package app.store

/**
 * Pairs a playIdCore string with a saved Long position.
 */
data class VideoRecord(val playIdCore: String, val position: Long)
