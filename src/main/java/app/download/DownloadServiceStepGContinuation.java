/*
 * Carries the entity, chosen OkVideoDownloadQuality, URL and query string of
 * DownloadService.renewVideoUrlByMessage through a suspension. It resumes the method by storing
 * the incoming value, marking the label and calling renewVideoUrlByMessage with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality;

// Suspended state of DownloadService.renewVideoUrlByMessage.
public final class DownloadServiceStepGContinuation extends ContinuationImpl {
    public DownloadFileEntity entity;
    public OkVideoDownloadQuality quality;
    public String url;
    /**
     * query is held next to url, so both strings are still set when the method resumes at its
     * saved label.
     */
    public String query;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepGContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.renewVideoUrlByMessage(null, null, null, this);
    }
}
