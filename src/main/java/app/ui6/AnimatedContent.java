/*
 * Composable lambda that shows content whose visibility follows the Boolean first element of the
 * Pair held in state. It uses enter and exit transitions from TransitionDefaults and an
 * AnimatedSectionContent body built with scale.
 */
package app.ui6;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.collectors.TransitionDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import lambda.LambdaFactory;

public final class AnimatedContent implements Function2 {
    public final MutableState state;
    public final float scale;

    public AnimatedContent(MutableState state, float scale) {
        this.state = state;
        this.scale = scale;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ComposerImpl impl;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) changedArg).intValue() & 3) == 2 && (impl = (ComposerImpl) composer).isSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // The state value must be a Pair whose first element is a Boolean, or the casts throw.
            androidx.compose.animation.b.d((Boolean) ((Pair) state.getValue()).getFirst(), null, TransitionDefaults.enter(null, 3), TransitionDefaults.exit(null, 3), null, LambdaFactory.composableLambda(1624073134, new AnimatedSectionContent(1, scale), composer), composer, 200064, 18);
        }
        return Unit.INSTANCE;
    }
}
