/*
 * Resume state for DownloadService.setForegroundNotification. It keeps no locals, only result and
 * label. On resume it saves the delivered value, sets the label's resumption bit and calls
 * setForegroundNotification again with this continuation, returning whatever that call returns.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;

// Suspended state of DownloadService.setForegroundNotification.
public final class DownloadServiceStepOContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepOContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.setForegroundNotification(this);
    }
}
