/*
 * Creates one shared ComposableLambdaImpl at class load, wrapping PlaybackProgressHolder.first
 * with a fixed key and false as its tracked flag.
 */
package app.ui6;

public abstract class DefaultSpecHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda spec;

    static {
        PlaybackProgressHolder playbackProgressHolder = PlaybackProgressHolder.first;
        spec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1669267149, false, playbackProgressHolder);
    }
}
