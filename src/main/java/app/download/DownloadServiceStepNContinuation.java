/*
 * Keeps the DownloadFileEntity, URL and RemoteFileEntity that
 * DownloadService.refreshFileSignedQuery uses while it is suspended. Resuming saves the result,
 * marks the label and calls refreshFileSignedQuery again with this continuation.
 */
package app.download;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;
import to.telnetor.android.data.db.entities.RemoteFileEntity;

// Suspended state of DownloadService.refreshFileSignedQuery.
public final class DownloadServiceStepNContinuation extends ContinuationImpl {
    public DownloadFileEntity entity;
    public String url;
    /**
     * remoteFile keeps the RemoteFileEntity across the suspension.
     */
    public RemoteFileEntity remoteFile;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepNContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        // If the method suspends again, its marker is returned directly. Otherwise the finished
        // value is wrapped in kotlin.Result.
        Object refresh = this.service.refreshFileSignedQuery(null, this);
        if (refresh == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return refresh;
        }
        return new Result(refresh);
    }
}
