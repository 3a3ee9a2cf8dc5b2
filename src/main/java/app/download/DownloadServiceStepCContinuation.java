/*
 * Keeps the working values of DownloadService.downloadEntity across suspensions: the input,
 * entity, file, two references, URL, a value, attempt, index and byte count. Each resume stores
 * the incoming value in result, sets the label's top bit and calls downloadEntity again with this
 * continuation.
 */
package app.download;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;

// Suspended state of DownloadService.downloadEntity.
public final class DownloadServiceStepCContinuation extends ContinuationImpl {
    public Object input;
    public DownloadFileEntity entity;
    public File file;
    public ya.J_2 ref;
    public ya.J_2 extraRef;
    public String url;
    public Object value;
    /**
     * attempt, index and bytes are primitives kept here because Java locals do not survive a
     * return on suspension.
     */
    public int attempt;
    public int index;
    public long bytes;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepCContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.downloadEntity(null, null, this);
    }
}
