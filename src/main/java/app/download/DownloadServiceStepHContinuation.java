/*
 * Stores the resume data for DownloadService.renewVideoUrlByPost: the entity,
 * OkVideoDownloadQuality, Post and URL. invokeSuspend stores the delivered value, flags the label
 * and calls renewVideoUrlByPost again with this continuation.
 */
package app.download;

import app.cache.entities.Post;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality;

// Suspended state of DownloadService.renewVideoUrlByPost.
public final class DownloadServiceStepHContinuation extends ContinuationImpl {
    public DownloadFileEntity entity;
    public OkVideoDownloadQuality quality;
    /**
     * post is kept here, so the resumed method still sees the same Post instance.
     */
    public Post post;
    public String url;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepHContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit that marks a resumption.
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.renewVideoUrlByPost(null, null, null, this);
    }
}
