/*
 * Keeps the entity, OkVideoDownloadQuality, Blog and URL that DownloadService.renewVideoUrlByBlog
 * needs after a suspension. invokeSuspend records the resumed value, sets the label's resumption
 * bit and calls renewVideoUrlByBlog with this continuation.
 */
package app.download;

import app.cache.entities.Blog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality;

// Suspended state of DownloadService.renewVideoUrlByBlog.
public final class DownloadServiceStepFContinuation extends ContinuationImpl {
    public DownloadFileEntity entity;
    /**
     * quality is carried across the suspension together with blog and url.
     */
    public OkVideoDownloadQuality quality;
    public Blog blog;
    public String url;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepFContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.renewVideoUrlByBlog(null, null, null, this);
    }
}
