/*
 * Renders one of two UiComponentsKt composables for a NotificationItemViewState and an event
 * callback, each time it is invoked with a Composer. The stored kind chooses between them, and
 * Unit is returned. The second invoke argument is not read.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.report.ui.UiComponentsKt;

public final class SectionLambda implements Function2 {
    public final int kind;
    public final NotificationItemViewState state;
    public final Function1 onEvent;

    public SectionLambda(NotificationItemViewState state, Function1 onEvent,
                         int changedBits, int kind) {
        this.kind = kind;
        this.state = state;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        int kind = this.kind;
        Composer c = (Composer) composer;
        // Kind 0 calls ItemScreen. Any other value, for example 1 or 5, calls ItemCard.
        switch (kind) {
            case 0: {
                // The changed mask comes from the constant 1, so only bit 0 reaches ItemScreen or
                // ItemCard, whatever changedBits was given to the constructor.
                int c4 = RecomposeScopeImplKt.updateChangedFlags(1);
                UiComponentsKt.ItemScreen(state, onEvent, c, c4);
                return Unit.INSTANCE;
            }
            default: {
                int c4 = RecomposeScopeImplKt.updateChangedFlags(1);
                UiComponentsKt.ItemCard(state, onEvent, c, c4);
                return Unit.INSTANCE;
            }
        }
    }
}
