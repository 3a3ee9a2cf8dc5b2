/*
 * A no-argument action that starts an animation on the captured SwipeController. classId 0 targets
 * Collapsed and any other value targets Expanded, both passing true as the second argument.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetStateAction implements Function0 {
    public final int classId;
    public final SwipeController $sheet;

    public SheetStateAction(SwipeController swipeController, int classId) {
        this.classId = classId;
        this.$sheet = swipeController;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$sheet.startAnimation(SheetState.Collapsed, true);
                return Unit.INSTANCE;
            default:
                this.$sheet.startAnimation(SheetState.Expanded, true);
                return Unit.INSTANCE;
        }
    }
}
