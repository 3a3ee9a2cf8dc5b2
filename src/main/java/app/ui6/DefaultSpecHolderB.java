/*
 * Creates one shared ComposableLambdaImpl at class load, wrapping VideoContext.third with a fixed
 * key and an untracked flag.
 */
package app.ui6;

public abstract class DefaultSpecHolderB {
    public static final androidx.compose.runtime.internal.ComposableLambda spec;

    static {
        VideoContext videoContext;
        videoContext = VideoContext.third;
        spec = new androidx.compose.runtime.internal.ComposableLambdaImpl(88741073, false, videoContext);
    }
}
