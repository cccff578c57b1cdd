package factory

import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory

/** The engine class the player views create (GSY's PlayerFactory). */
object ScreenUtil {
    @JvmStatic
    var cls: Class<out IPlayerManager>?
        get() = PlayerFactory.getPlayManagerClass()
        set(value) = PlayerFactory.setPlayManager(value)

    /** A new engine of the chosen class. */
    @JvmStatic
    fun device(): IPlayerManager = PlayerFactory.getPlayManager()
}
