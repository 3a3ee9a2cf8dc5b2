/*
 * Wraps a modifier and a u0.b content slot as a function of a Composer and an Integer. invoke
 * calls one of three container composables chosen by variant: 0 gives CenteredContainer, 1 gives
 * ContentContainer, and any other value gives CardContainer.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import app.common.ResultKt;
import app.storage3.UiUtils;
import app.ui.cards.CardComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchActionLambda implements Function2 {
    public final int variant;
    public final y0.s_2 modifier;
    public final u0.b content;

    public SwitchActionLambda(y0.s_2 modifier, u0.b content, int flags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every branch passes m0.b.D(49), so the variant changes only which container is drawn.
        // The Integer's value is read but never used.
        switch (variant) {
            case 0: {
                int i = m0.b.D(49);
                UiUtils.CenteredContainer(this.modifier, this.content, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                int i = m0.b.D(49);
                ResultKt.ContentContainer(this.modifier, this.content, composer, i);
                return Unit.INSTANCE;
            }
            default: {
                int i = m0.b.D(49);
                CardComposables.CardContainer(this.modifier, this.content, composer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
