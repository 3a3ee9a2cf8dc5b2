/*
 * Continuation object that stores the resumed value and sets the sign bit of label to mark a
 * resume. It then re-enters BoxAnimator.animateToOffset with itself.
 */
package app.compose.box;

import qa.c_2;

public final class OffsetAnimationContinuation extends c_2 {
    public int label;
    public Object result;
    public final BoxAnimator owner;

    public OffsetAnimationContinuation(BoxAnimator boxAnimator, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = boxAnimator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.animateToOffset(0L, this);
    }
}
