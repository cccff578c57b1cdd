package cache

import android.content.Context
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ICacheManager

/** The cache manager class engines use (GSY's CacheFactory), and the remote-control tick. */
object PlayerUtil {
    @JvmStatic
    var cls: Class<out ICacheManager>?
        get() = CacheFactory.getCacheManagerClass()
        set(value) = CacheFactory.setCacheManager(value)

    /** The haptic tick given before a remote play or pause; the arguments are its length and kind. */
    @JvmStatic
    fun setPosition(context: Context, position: Long, kind: Int) {
        g.PlayerUtil.vibrate(context)
    }
}
