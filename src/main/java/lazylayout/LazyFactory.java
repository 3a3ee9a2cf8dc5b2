/*
 * Function0 that builds an object from one int: kind 0 gives a FeedPagerState and kind 1 a
 * GridScrollState, each with a second argument of 0, and any other kind gives the boxed int
 * itself.
 */
package lazylayout;

import app.ui.lazy.GridScrollState;

import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int kind;
    public final int value;

    /**
     * Note the argument order: value first, kind second.
     */
    public LazyFactory(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FeedPagerState s = new FeedPagerState(this.value, 0);
                return s;
            }
            case 1: {
                GridScrollState s = new GridScrollState(this.value, 0);
                return s;
            }
        }
        return Integer.valueOf(this.value);
    }
}
