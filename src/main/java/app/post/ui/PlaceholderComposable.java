/*
 * Wraps the empty content lambda once, at class load, in a shared AnimationSpec holder.
 */
package app.post.ui;

import lambdas.AnimationSpec;

public abstract class PlaceholderComposable {
    public static final AnimationSpec spec;

    static {
        spec = new AnimationSpec(EmptyContentLambda.INSTANCE, false, 336814413);
    }
}
