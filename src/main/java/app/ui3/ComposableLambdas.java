package app.ui3;

import composables.AnimationSpec;

/**
 * Both specs are built once when the class loads, so every caller shares the same two instances.
 */
public abstract class ComposableLambdas {
    public static final AnimationSpec lambdaFirst;
    public static final AnimationSpec lambdaSecond;

    static {
        AnimatedVisibilityContent first = AnimatedVisibilityContent.primary;
        lambdaFirst = new AnimationSpec(first, false, -820204269);
        AnimatedVisibilityContent second = AnimatedVisibilityContent.secondary;
        lambdaSecond = new AnimationSpec(second, false, -932090108);
    }
}
