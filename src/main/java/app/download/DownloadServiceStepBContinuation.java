/*
 * Stores the paused state of DownloadService.runDownloadQueue between suspensions. invokeSuspend
 * saves the delivered value, marks the label as a resumption and calls runDownloadQueue again with
 * this continuation, so execution continues where it stopped.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.audioplayer.DownloadService;

// Suspended state of DownloadService.runDownloadQueue.
public final class DownloadServiceStepBContinuation extends ContinuationImpl {
    /**
     * These three fields hold values of runDownloadQueue that must outlive a suspension point.
     */
    public la.m_2 current;
    public Object item;
    public int count;
    public Object result;
    public int label;
    public final DownloadService service;

    public DownloadServiceStepBContinuation(DownloadService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        DownloadWorkHelper companion = DownloadService.Companion;
        return this.service.runDownloadQueue(this);
    }
}
