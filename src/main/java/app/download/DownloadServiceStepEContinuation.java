/*
 * Holds the entity, URL, query string and numeric id of DownloadService.renewVideoUrl while it is
 * suspended. On resume it flags the label and calls renewVideoUrl again with this continuation.
 */
package app.download;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;

// Suspended state of DownloadService.renewVideoUrl.
public final class DownloadServiceStepEContinuation extends ContinuationImpl {
    public DownloadFileEntity entity;
    public String url;
    public String query;
    public long id;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepEContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        // If renewVideoUrl suspends again, the COROUTINE_SUSPENDED marker is returned as it is, so
        // the caller keeps waiting. Any finished value is wrapped in a kotlin.Result before it is
        // handed back.
        Object renew = this.service.renewVideoUrl(null, this);
        if (renew == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return renew;
        }
        return new Result(renew);
    }
}
