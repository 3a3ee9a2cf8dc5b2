package animation;

import app.compose.lambdas.ComposableBlock;

/**
 * Holds a singleton composable lambda instance.
 */
public abstract class AnimationDefaults {

    /**
     * Created once when the class loads and shared by every use.
     */
    public static final ComposableBlock content = new ComposableBlock(AnimatedVisibilityContent.INSTANCE, false, -280710966);
}
