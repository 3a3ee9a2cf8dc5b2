package app.ui6;

/**
 * Holds two shared spec instances.
 */
public abstract class TextStyleHolder {
    public static final u0.b first;
    public static final u0.b second;

    static {
        // Both are built once at class load and shared by every use.
        PageResult pageResult = PageResult.fourth;
        first = new u0.b(pageResult, false, -869941347);
        PlaybackProgressHolder playbackProgressHolder = PlaybackProgressHolder.third;
        second = new u0.b(playbackProgressHolder, false, -1219268726);
    }
}
