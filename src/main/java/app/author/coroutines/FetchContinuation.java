/*
 * Continuation that saves the resumed value, sets the sign bit of label while keeping its low
 * bits, and calls the ViewModelCollector's a method again with null and itself.
 */
package app.author.coroutines;

import app.collect.ViewModelCollector;

public final class FetchContinuation extends qa.c_2 {
    public Object result;
    public int label;
    public final ViewModelCollector source;

    public FetchContinuation(ViewModelCollector $receiver, oa.c_2 $completion) {
        super($completion);
        this.source = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        return this.source.a(null, this);
    }
}
