package app.ui6;

/**
 * Holds one shared spec instance.
 */
public abstract class DefaultSpecHolder {
    public static final u0.b spec;

    static {
        PlaybackProgressHolder playbackProgressHolder = PlaybackProgressHolder.first;
        // Built once at class load, so every use sees the same object.
        spec = new u0.b(playbackProgressHolder, false, -1669267149);
    }
}
