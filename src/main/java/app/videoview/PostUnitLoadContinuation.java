/*
 * Saved state for a suspended findDownloadedSource call. On resume it stores the result, sets the
 * label's sign bit, and calls findDownloadedSource again on the same repository with itself.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitLoadContinuation extends ContinuationImpl {
    public final VkGlobalState repository;
    /**
     * A slot for a PostUnit kept across suspensions; nothing in this file sets it.
     */
    public PostUnit postUnit;
    public Object result;
    public int label;

    public PostUnitLoadContinuation(VkGlobalState globalState, ContinuationImpl completion) {
        super(completion);
        this.repository = globalState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        return this.repository.findDownloadedSource(null, this);
    }
}
