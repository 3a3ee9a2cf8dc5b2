/*
 * Re-invokes QueryFactory.SheetDragArea with the captured start coordinates, RootViewModel2 and
 * swipe controller, using the Composer from its first argument.
 */
package app.player3;

import app.dispatch2.QueryFactory;

import app.events2.RootViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SheetDragLambda implements Function2 {
    public final float $startX;
    public final float $startY;
    public final RootViewModel2 $onDrag;
    public final SwipeController $sheet;

    public SheetDragLambda(float startX, float startY, RootViewModel2 rootViewModel2, SwipeController swipeController, int changed) {
        this.$startX = startX;
        this.$startY = startY;
        this.$onDrag = rootViewModel2;
        this.$sheet = swipeController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask sent through updateChangedFlags is the constant 1, so every re-invocation gets
        // the same changed value.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        QueryFactory.SheetDragArea(this.$startX, this.$startY, this.$onDrag, this.$sheet, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
