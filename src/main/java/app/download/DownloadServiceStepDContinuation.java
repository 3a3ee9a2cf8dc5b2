/*
 * Saves the working values of DownloadService.downloadToFile while the call is suspended: a
 * CipherKeyStore, the entity, a name and two File objects. Resuming writes the result, flags the
 * label and calls downloadToFile again with this continuation.
 */
package app.download;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;
import to.telnetor.android.data.db.entities.DownloadFileEntity;

// Suspended state of DownloadService.downloadToFile.
public final class DownloadServiceStepDContinuation extends ContinuationImpl {
    public CipherKeyStore keyStore;
    public DownloadFileEntity entity;
    public String name;
    /**
     * file and targetFile are kept separately, so both paths are still there after resumption.
     */
    public File file;
    public File targetFile;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepDContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.downloadToFile(null, null, null, null, null, null, this);
    }
}
