/*
 * Resumption object for BlogRepository.fetchMediaCounters that, unlike its siblings, returns the
 * call's outcome as is, with no Result wrapping.
 */
package app.blog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BlogRepository repo;

    public RefreshContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return repo.fetchMediaCounters(null, null, false, this);
    }
}
