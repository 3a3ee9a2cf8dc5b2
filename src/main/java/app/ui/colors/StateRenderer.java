/*
 * Wraps a Modifier and a GeneralStatsDataViewState in a two-argument function that calls
 * StatsViews.renderActive for variant 0 and renderInactive for any other variant. Both calls take
 * the modifier, the view state, the first argument cast to n and updateChangedFlags(1), in that
 * order.
 */
package app.ui.colors;

import app.stats.StatsViews;

import app.events4.GeneralStatsDataViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;
public final class StateRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final GeneralStatsDataViewState session;
    public final Modifier state;

    /**
     * i2 selects the variant; the modifier and view state are passed unchanged on every invoke.
     */
    public StateRenderer(Modifier modifier3, GeneralStatsDataViewState generalStatsDataViewState, int i, int i2) {
        this.variant = i2;
        this.state = modifier3;
        this.session = generalStatsDataViewState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj must be an n and obj2 a Number, or the casts throw ClassCastException.
                n composer = (n) obj;
                ((Number) obj2).intValue();
                StatsViews.renderActive(this.state, this.session, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Any nonzero variant, not just 1, renders the inactive view.
            default:
                n composer2 = (n) obj;
                ((Number) obj2).intValue();
                StatsViews.renderInactive(this.state, this.session, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
