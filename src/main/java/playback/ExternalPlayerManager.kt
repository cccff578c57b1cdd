package playback

import com.selrevik.video.util.video.Exo2PlayerManager

/**
 * The engine for episodes marked external: their URL is played as given, without the play cache
 * (setUp passes cacheWithPlay = false for them).
 */
class ExternalPlayerManager : Exo2PlayerManager()
