/*
 * Collects context menu entries as restartable composable lambdas in a snapshot list. render
 * invokes them in insertion order, inside a single restart group, with the shared colors. When the
 * group can restart, render registers a DispatchLambda holding this instance, the colors and the
 * original mask. That lets the whole list be recomposed again later.
 */
package app.contextmenu;

import app.compose.DispatchLambda;

import app.reactions.ScreenLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScope;

import app.snapshot.SnapshotMessageList;

import functions.SuspendFunction3;

import lambdas.RestartableLambda;

/**
 * Controller for context menu items
 */
public final class ContextMenuContent {
    public final SnapshotMessageList items = new SnapshotMessageList();

    /**
     * The bit with value 8 in i marks the lambda argument as omitted, and null is then used in its
     * place. Each item wraps a ScreenLambda of the three functions, with a fixed key.
     */
    public static void addItem$default(ContextMenuContent contextMenuContent, Function2 function2, RestartableLambda restartableLambda, Function0 function0, int i) {
        if ((i & 8) != 0) {
            restartableLambda = null;
        }
        contextMenuContent.items.add(new RestartableLambda(new ScreenLambda(function2, restartableLambda, function0), true, 424163756));
    }

    public final void render(ContextMenuColors contextMenuColors, Composer composer, final int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1320309496);
        // Builds the changed mask. The colors bits get 4 if colors changed and 2 if not; this
        // instance's bits get 32 or 16. Both are ORed with the caller's i.
        int i2 = (composerImpl.changed(contextMenuColors) ? 4 : 2) | i | (composerImpl.changed(this) ? 32 : 16);
        // Example: colors unchanged (2), instance unchanged (16) and i of 0 give 18, so canSkip is
        // false. Any change, or bit 0 set in i, makes it true.
        boolean canSkip = (i2 & 19) != 18;
        if (composerImpl.shouldExecute((i2 & 1), canSkip)) {
            SnapshotMessageList items = this.items;
            int size = items.size();
            for (int index = 0; index < size; index++) {
                ((SuspendFunction3) items.get(index)).invoke(contextMenuColors, composerImpl, (i2 & 14));
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        // endRestartGroup returns null when no restart scope is needed, and in that case nothing
        // is registered.
        if (scope != null) {
            scope.block = new DispatchLambda(this, contextMenuColors, i, 4);
        }
    }
}
