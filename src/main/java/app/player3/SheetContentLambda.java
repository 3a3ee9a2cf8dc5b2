/*
 * Re-invokes QueryFactory.PlayerSheet with the swipe controller, NavHostController, sheet offset,
 * RootViewModel2 and two callbacks captured at construction. It passes the Composer from its first
 * argument and the captured changed mask, with its lowest bit set, through updateChangedFlags.
 */
package app.player3;

import app.dispatch2.QueryFactory;

import app.events2.RootViewModel2;

import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SheetContentLambda implements Function2 {
    public final int $$changed;
    public final Function0 $onClose;
    public final Function0 $onOpen;
    public final RootViewModel2 $onUpdate;
    public final float $sheetOffset;
    public final NavHostController $state;
    public final SwipeController $sheet;

    /**
     * Arguments are kept in the order PlayerSheet takes them: swipe controller, navigation
     * controller, offset, view model, then $onOpen and $onClose. Swapping the two Function0 values
     * swaps which callback lands in each slot.
     */
    public SheetContentLambda(SwipeController swipeController, NavHostController navController, float sheetOffset, RootViewModel2 rootViewModel2, Function0 function0, Function0 function02, int changed) {
        this.$sheet = swipeController;
        this.$state = navController;
        this.$sheetOffset = sheetOffset;
        this.$onUpdate = rootViewModel2;
        this.$onOpen = function0;
        this.$onClose = function02;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        QueryFactory.PlayerSheet(this.$sheet, this.$state, this.$sheetOffset, this.$onUpdate, this.$onOpen, this.$onClose, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
