package animation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
/**
 * Holds a singleton composable lambda instance.
 */
public abstract class AnimationDefaults {

    /**
     * Created once when the class loads and shared by every use.
     */
    public static final ComposableLambdaImpl content = new ComposableLambdaImpl(-280710966, false, AnimatedVisibilityContent.INSTANCE);
}
