/*
 * Holds one shared AnimationSpec that wraps the empty content body, so every caller reuses a
 * single instance.
 */
package app.attach;

import composables.AnimationSpec;

public abstract class ContentLambdas {
    public static final AnimationSpec emptyContent = new AnimationSpec(EmptyContentLambda.INSTANCE, false, -1641551741);
}
