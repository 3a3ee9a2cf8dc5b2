/*
 * Creates two shared ComposableLambdaImpl instances at class load: first wraps PageResult.fourth
 * and second wraps PlaybackProgressHolder.third. Each has its own fixed key and false as its
 * tracked flag.
 */
package app.ui6;

public abstract class TextStyleHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda first;
    public static final androidx.compose.runtime.internal.ComposableLambda second;

    static {
        PageResult pageResult = PageResult.fourth;
        first = new androidx.compose.runtime.internal.ComposableLambdaImpl(-869941347, false, pageResult);
        PlaybackProgressHolder playbackProgressHolder = PlaybackProgressHolder.third;
        second = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1219268726, false, playbackProgressHolder);
    }
}
