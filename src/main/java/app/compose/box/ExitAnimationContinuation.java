/*
 * Continuation object that stores the resumed value and sets the sign bit of label to mark a
 * resume. It then calls the static BoxAnimator.runExitAnimation with its owner and itself.
 */
package app.compose.box;

import qa.c_2;

public final class ExitAnimationContinuation extends c_2 {
    public int label;
    public Object result;
    public final BoxAnimator owner;

    public ExitAnimationContinuation(BoxAnimator boxAnimator, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = boxAnimator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BoxAnimator.runExitAnimation(this.owner, this);
    }
}
