// Stand-in for ijkplayer's IjkLibLoader (tv.danmaku.ijk.media:ijkplayer-java, not served): the
// hook a player is given to load its native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
