/*
 * Resumes MappingCollector.emit. It saves the resumed value in result, sets the top bit of label
 * and returns exactly what emit yields when called with null and this continuation.
 */
package app.post.coroutines;

import app.flow.MappingCollector;

public final class ServiceCallRetryContinuation extends qa.c_2 {
    public Object result;
    public int label;
    public final MappingCollector this$0;

    public ServiceCallRetryContinuation(MappingCollector $receiver, oa.c_2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
