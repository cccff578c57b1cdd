// Stand-in for GSYVideoPlayer (not served): chooses the engine class a player view creates.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    public static Class<? extends IPlayerManager> getPlayManagerClass() {
        return sPlayManager;
    }

    /** A new engine of the chosen class; there is no default engine here. */
    public static IPlayerManager getPlayManager() {
        if (sPlayManager == null) {
            throw new IllegalStateException("no player manager class set");
        }
        try {
            return sPlayManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
