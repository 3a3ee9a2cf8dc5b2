/*
 * Builds six ComposableLambdaImpl instances once, when the class is first loaded, and exposes them
 * as shared static fields. Each gets its own fixed key, false as its tracked flag, and a constant
 * from PageResult, PlaybackProgressHolder or VideoContext as its block.
 */
package app.ui6;

public abstract class ButtonStyleHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda first;
    public static final androidx.compose.runtime.internal.ComposableLambda second;
    public static final androidx.compose.runtime.internal.ComposableLambda third;
    public static final androidx.compose.runtime.internal.ComposableLambda fourth;
    public static final androidx.compose.runtime.internal.ComposableLambda fifth;
    public static final androidx.compose.runtime.internal.ComposableLambda sixth;

    static {
        // Slot names do not follow the constants: first wraps PageResult.third, second wraps
        // PageResult.first and third wraps PageResult.second. Check this mapping before swapping
        // fields.
        PageResult pageResult = PageResult.third;
        first = new androidx.compose.runtime.internal.ComposableLambdaImpl(2110725324, false, pageResult);
        PageResult pageResult2 = PageResult.first;
        second = new androidx.compose.runtime.internal.ComposableLambdaImpl(-667215446, false, pageResult2);
        PageResult pageResult3 = PageResult.second;
        third = new androidx.compose.runtime.internal.ComposableLambdaImpl(1093307365, false, pageResult3);
        PlaybackProgressHolder playbackProgressHolder = PlaybackProgressHolder.second;
        fourth = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1452688400, false, playbackProgressHolder);
        VideoContext videoContext = VideoContext.first;
        fifth = new androidx.compose.runtime.internal.ComposableLambdaImpl(-684324665, false, videoContext);
        VideoContext videoContext2 = VideoContext.second;
        sixth = new androidx.compose.runtime.internal.ComposableLambdaImpl(1384132798, false, videoContext2);
    }
}
