/*
 * Holds the resume state of SwipeController.animateTo. On resume it stores the delivered value in
 * result, sets the sign bit of label and calls animateTo again on the same sheet, passing itself.
 */
package app.player3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SheetContinuation extends ContinuationImpl {
    public final SwipeController sheet;
    public Object result;
    public int label;

    public SheetContinuation(SwipeController swipeController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.sheet = swipeController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sheet.animateTo(null, false, this);
    }
}
