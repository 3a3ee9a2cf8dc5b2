/*
 * Wraps the shared ScreenLambda instance in one static ComposableLambda so every caller reuses the
 * same object.
 */
package app.compose2;

import lambdas.ComposableLambda;

public abstract class ScreenLambdaHolder {
    public static final ComposableLambda composable =
            new ComposableLambda(
                    ScreenLambda.instance,
                    false,
                    -1853817022);
}
