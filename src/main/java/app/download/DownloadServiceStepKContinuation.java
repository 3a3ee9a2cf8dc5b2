/*
 * Resume state for DownloadService.getBlogSignedQuery. It saves nothing except the delivered
 * result and the label.
 */
package app.download;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;

// Suspended state of DownloadService.getBlogSignedQuery.
public final class DownloadServiceStepKContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepKContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags this call as a resumption for getBlogSignedQuery.
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        // Calling again with this continuation lets the method continue. COROUTINE_SUSPENDED is
        // returned unchanged, and any other value comes back wrapped in kotlin.Result.
        Object signedQuery = this.service.getBlogSignedQuery(0L, this);
        if (signedQuery == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return signedQuery;
        }
        return new Result(signedQuery);
    }
}
