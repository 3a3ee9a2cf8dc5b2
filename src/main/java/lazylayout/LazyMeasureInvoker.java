/*
 * Restart lambda that captures the arguments of one LazyLists.i call and runs that call again with
 * whatever Composer it is given. Unlike the sibling invokers, it stores no changed mask, so the
 * mask passed on is the same constant every time.
 */
package lazylayout;

import app.callbacks3.FlingBehavior;

import app.ui.layout.PaddingValues;
import app.ui.layout.VerticalArrangement;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import listcontent.ListContent;

import lists.LazyLists;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
/**
 * Recomposition lambda that calls LazyLists.i again.
 */
public final class LazyMeasureInvoker implements Function2 {
    /**
     * All fields are final and go to LazyLists.i in declaration order, followed by the composer
     * and the mask.
     */
    public final Modifier modifier;
    public final FeedPagerState state;
    public final PaddingValues paddingValues;
    public final VerticalArrangement arrangement;
    public final FlingBehavior shape;
    public final boolean enabled;
    public final ListContent settings;

    public LazyMeasureInvoker(Modifier modifier, FeedPagerState state, PaddingValues paddingValues,
                               VerticalArrangement arrangement, FlingBehavior shape, boolean enabled, ListContent settings,
                               int flags) {
        this.modifier = modifier;
        this.state = state;
        this.paddingValues = paddingValues;
        this.arrangement = arrangement;
        this.shape = shape;
        this.enabled = enabled;
        this.settings = settings;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        Composer realComposer = (Composer) composer;
        ((Integer) changedFlags).intValue();
        // The changed flags of this call site are a fixed value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(196609);
        // shape carries the FlingBehavior and settings the ListContent captured at construction,
        // both forwarded unchanged.
        LazyLists.i(modifier, state, paddingValues, arrangement, shape, enabled, settings,
                realComposer, changed);
        return Unit.INSTANCE;
    }
}
