/*
 * Holds one ComposableBlock, built once at class load from AnimatedTextContent.INSTANCE and shared
 * through a static field.
 */
package app.chat.ui2;

import lambdas.ComposableBlock;

public abstract class ComposeCache {

    public static final ComposableBlock composableLambda = new ComposableBlock(
        AnimatedTextContent.INSTANCE, false, -921890723
    );
}
