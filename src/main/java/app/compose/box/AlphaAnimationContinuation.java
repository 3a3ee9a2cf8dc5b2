/*
 * Continuation object for BoxAnimator.animateAlpha that keeps the resumed value, a label and a
 * float progress field between suspensions.
 */
package app.compose.box;

import qa.c_2;

public final class AlphaAnimationContinuation extends c_2 {
    public int label;
    public Object result;
    public float progress;
    public final BoxAnimator owner;

    public AlphaAnimationContinuation(BoxAnimator boxAnimator, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = boxAnimator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this entry as a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.animateAlpha(0.0f, this);
    }
}
