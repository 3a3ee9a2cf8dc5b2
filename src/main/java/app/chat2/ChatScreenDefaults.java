/*
 * Holds one shared composable lambda, built once under a fixed key with tracking off, that wraps
 * LazyItemRenderer.INSTANCE.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatScreenDefaults {

    public static final ComposableLambda animationSpec = ComposableLambdaKt.composableLambdaInstance(
            -175154030,
            false,
            LazyItemRenderer.INSTANCE
    );
}
