package app.flow;

import app.animation.AnimationSpec;

public abstract class ComposableLambdas {

    /**
     * Both specs are built once at class load from the shared screen lambdas, never per call.
     */
    public static final AnimationSpec TRANSITION_ENTER =
            new AnimationSpec(ScreenContentLambda.FIRST_SCREEN, false, -1864194380);

    public static final AnimationSpec TRANSITION_EXIT =
            new AnimationSpec(ScreenContentLambda.SECOND_SCREEN, false, 1328489171);
}
