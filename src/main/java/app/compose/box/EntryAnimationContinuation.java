/*
 * Continuation object that keeps the resumed value and re-enters BoxAnimator.runEntryAnimation
 * with itself when resumed.
 */
package app.compose.box;

import qa.c_2;

public final class EntryAnimationContinuation extends c_2 {
    public int label;
    public Object result;
    public final BoxAnimator owner;

    public EntryAnimationContinuation(BoxAnimator boxAnimator, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = boxAnimator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the re-entered call that this is a resume.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runEntryAnimation(this);
    }
}
