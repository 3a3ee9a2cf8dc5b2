/*
 * Saves the DownloadFileEntity, URL and AudioFileEntity used by
 * DownloadService.renewAudioSignedQuery across a suspension. Resuming records the value in result,
 * sets the top bit of label and calls renewAudioSignedQuery with this continuation.
 */
package app.download;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.AudioFileEntity;
import to.telnetor.android.data.db.entities.DownloadFileEntity;

// Suspended state of DownloadService.renewAudioSignedQuery.
public final class DownloadServiceStepJContinuation extends ContinuationImpl {
    public DownloadFileEntity entity;
    public String url;
    /**
     * audio holds the AudioFileEntity across the suspension.
     */
    public AudioFileEntity audio;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepJContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        // COROUTINE_SUSPENDED is returned as it is, so the caller keeps waiting. A finished answer
        // is wrapped in kotlin.Result before it is returned.
        Object renew = this.service.renewAudioSignedQuery(null, this);
        if (renew == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return renew;
        }
        return new Result(renew);
    }
}
