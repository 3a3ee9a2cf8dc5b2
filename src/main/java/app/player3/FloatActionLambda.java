/*
 * Turns a Float into a player event on the captured RootViewModel2. classIds 1 and 2 send
 * AudioProgressChange, and 0 or any other value sends AudioProgressChangeFinish. Each call posts
 * one event through onEvent and returns Unit. An argument that is not a Float makes the cast throw
 * ClassCastException.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.events2.AudioProgressChange;
import app.events2.AudioProgressChangeFinish;
import app.events2.RootViewModel2;

public final class FloatActionLambda implements Function1 {
    public final int classId;
    public final RootViewModel2 $viewModel;

    public FloatActionLambda(RootViewModel2 rootViewModel2, int classId) {
        this.classId = classId;
        this.$viewModel = rootViewModel2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // Example: classId 0 called with 0.75f posts AudioProgressChangeFinish(0.75f),
                // while classId 1 with the same value posts AudioProgressChange(0.75f).
                float progress = ((Float) obj).floatValue();
                final RootViewModel2 rootViewModel2 = this.$viewModel;
                rootViewModel2.onEvent(new AudioProgressChangeFinish(progress));
                return Unit.INSTANCE;
            case 1:
                float progress2 = ((Float) obj).floatValue();
                final RootViewModel2 rootViewModel22 = this.$viewModel;
                rootViewModel22.onEvent(new AudioProgressChange(progress2));
                return Unit.INSTANCE;
            case 2:
                float progress3 = ((Float) obj).floatValue();
                final RootViewModel2 rootViewModel23 = this.$viewModel;
                rootViewModel23.onEvent(new AudioProgressChange(progress3));
                return Unit.INSTANCE;
            default:
                float progress4 = ((Float) obj).floatValue();
                final RootViewModel2 rootViewModel24 = this.$viewModel;
                rootViewModel24.onEvent(new AudioProgressChangeFinish(progress4));
                return Unit.INSTANCE;
        }
    }
}
