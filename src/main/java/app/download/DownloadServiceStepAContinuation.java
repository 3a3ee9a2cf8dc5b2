/*
 * Keeps the suspended progress of DownloadService.startDownloads. On resume it records the
 * delivered value and calls startDownloads again with this object, so the method continues from
 * its saved label.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;

// Suspended state of DownloadService.startDownloads.
public final class DownloadServiceStepAContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepAContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks this call as a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.service.startDownloads(this);
    }
}
