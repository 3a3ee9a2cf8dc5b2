/*
 * Restart lambda that captures a NavController, a content callback, the caller's changed flags and
 * a kind, and on each invoke with a Composer replays one screen composable with those same
 * arguments. Kind 0 selects ScreenContent.i and every other value selects
 * PostEditorComposables.ObserveRelatedDataUpdates. The kind therefore has to match the intended
 * screen when the lambda is built, because nothing changes it later.
 */
package coroutines;

import app.ui.post_editor.PostEditorComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import navigation.NavController;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import screens.ScreenContent;

/**
 * Recomposition lambda that calls one of two screen composables again with updated changed flags.
 */
public final class ComposeLambdaInvoker implements Function2 {
    public final NavController navController;
    public final Function0 content;
    public final int changed;
    public final int kind;

    public ComposeLambdaInvoker(NavController navController, Function0 content, int changed, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0 -> {
                Composer realComposer = (Composer) composer;
                ((Integer) changedFlags).intValue();
                // The flags come from the captured value with its low bit set, not from the
                // incoming argument; for example, changed 6 becomes 7 before it reaches
                // updateChangedFlags.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenContent.i(this.navController, this.content, realComposer, updatedChanged);
                return Unit.INSTANCE;
            }
            default -> {
                Composer realComposer = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PostEditorComposables.ObserveRelatedDataUpdates(this.navController, this.content, realComposer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
