/*
 * Adapts AppHelpers.FeedLoadingState to a function of composer and change value, replaying the
 * stored booleans, view model, callbacks and flags on each call.
 */
package app.feed.ui;

import app.ui.helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel;

public final class FeedLambda implements Function2{
    public final int kind;
    public final boolean enabled;
    public final boolean visible;
    public final FeedScreenViewModel viewModel;
    public final Function0 onClick;
    public final Function1 onChange;
    public final int flags;

    public FeedLambda(boolean z, boolean z1, FeedScreenViewModel model, Function0 function, Function1 function1, int i, int i1) {
        kind = i1;
        enabled = z;
        visible = z1;
        viewModel = model;
        onClick = function;
        onChange = function1;
        flags = i;
    }


    /**
     * Both kinds make the identical call, so kind does not change behaviour. The change value is
     * only cast and unboxed, so null or a non-Integer throws. The stored flags are passed with
     * their lowest bit set: 4 becomes 4 | 1 = 5, while 5 stays 5.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m0.n composer = (m0.n) composerObj;
        switch(kind) {
            case 0:
                ((Integer) changedObj).intValue();
                int flags = m0.b.D(this.flags | 1);
                AppHelpers.FeedLoadingState(enabled, visible, viewModel, onClick, onChange, composer, flags);
                return Unit.INSTANCE;
            default:
                ((Integer) changedObj).intValue();
                int flags1 = m0.b.D(this.flags | 1);
                AppHelpers.FeedLoadingState(enabled, visible, viewModel, onClick, onChange, composer, flags1);
                return Unit.INSTANCE;
        }
    }

}
