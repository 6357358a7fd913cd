package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's native library loader hook (not served): loads one library by name. */
public interface IjkLibLoader {

    void loadLibrary(String libName);
}
