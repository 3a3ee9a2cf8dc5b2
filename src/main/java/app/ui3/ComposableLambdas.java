/*
 * Creates two ComposableLambdaImpl holders at class load, one around the primary and one around
 * the secondary AnimatedVisibilityContent body, each with its own fixed key and untracked.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl lambdaFirst;
    public static final ComposableLambdaImpl lambdaSecond;

    static {
        // Both holders are static finals, so every caller shares these two instances.
        AnimatedVisibilityContent first = AnimatedVisibilityContent.primary;
        lambdaFirst = new ComposableLambdaImpl(-820204269, false, first);
        AnimatedVisibilityContent second = AnimatedVisibilityContent.secondary;
        lambdaSecond = new ComposableLambdaImpl(-932090108, false, second);
    }
}
