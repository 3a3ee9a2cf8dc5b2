/*
 * Two static composable lambdas, each wrapping one ScreenContentLambda instance and created once
 * at class load with its own fixed integer key.
 */
package app.flow;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
public abstract class ComposableLambdas {

    public static final ComposableLambdaImpl TRANSITION_ENTER =
            new ComposableLambdaImpl(-1864194380, false, ScreenContentLambda.FIRST_SCREEN);

    public static final ComposableLambdaImpl TRANSITION_EXIT =
            new ComposableLambdaImpl(1328489171, false, ScreenContentLambda.SECOND_SCREEN);
}
