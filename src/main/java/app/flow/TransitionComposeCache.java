/*
 * Exposes a single static ComposableCache, built once when the class loads.
 */
package app.flow;

import app.cache.CursorFactory;

import app.compose.ComposableCache;

public abstract class TransitionComposeCache {

    public static final ComposableCache transitionCache = new ComposableCache(
        new CursorFactory(15)
    );
}
