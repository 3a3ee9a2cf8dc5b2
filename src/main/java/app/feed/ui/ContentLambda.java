/*
 * Adapts one of three UI calls to a function of composer and change value; kind picks the target,
 * and the stored int and Function0 are passed on.
 */
package app.feed.ui;

import app.common.CommonUtils;
import app.ui.helpers.AppHelpers;

import app.core.B3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final int value;
    public final Function0 content;

    /**
     * This constructor always yields kind 1, whatever i holds.
     */
    public ContentLambda(int value, Function0 content, int i) {
        kind = 1;
        this.value = value;
        this.content = content;
    }

    public ContentLambda(Function0 function, int i, int i1) {
        kind = i1;
        content = function;
        value = i;
    }

    /**
     * The change value is only cast and checked, so null or a non-Integer throws. Kind 0 and the
     * default pass value | 1 to m0.b.D, so 2 becomes 3.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        m0.n composer = (m0.n) composerObj;
        Integer changed = (Integer) changedObj;
        switch (kind) {
            case 0: {
                changed.intValue();
                int i = m0.b.D(value | 1);
                CommonUtils.EmptyStateContent(content, composer, i);
                return Unit.INSTANCE;
            }
            // Kind 1 passes value to CircleIconButton itself and gives m0.b.D a fixed 1 instead of
            // value | 1.
            case 1: {
                changed.getClass();
                int i = m0.b.D(1);
                AppHelpers.CircleIconButton(value, content, composer, i);
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                int i = m0.b.D(value | 1);
                B3_2.j(content, composer, i);
                return Unit.INSTANCE;
            }
        }
    }

}
