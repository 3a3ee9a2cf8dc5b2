/*
 * Exposes a single static CompositionLocalKey, created once when the class loads.
 */
package app.compose.cache;

import app.cache.CursorFactory;

import app.compose.CompositionLocalKey;

public abstract class ComposableLambdaCache {

    public static final CompositionLocalKey cachedLambda =
            new CompositionLocalKey(new CursorFactory(9));
}
