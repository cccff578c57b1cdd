package com.selrevik.video.util.video

/**
 * The decoder choice of the debug settings, as the player's renderers take it: 0 only the
 * platform (MediaCodec) decoders, 1 the extension (software) decoders where no platform one fits, 2
 * the software ones first.
 */
object ExoDecoderSettings {
    @Volatile
    var mode: Int = 0
        private set

    @JvmStatic
    fun setRenderMode(renderMode: Int) {
        mode = renderMode
    }
}
