/*
 * Resume state for FileUploader.uploadWithRetry, keeping eight public L$ slots that invokeSuspend
 * does not use. Resuming saves the value, sets the top bit of label and calls uploadWithRetry with
 * three nulls, 0 for the int argument and this object.
 */
package app.upload;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import la.v_2;

import qa.c_2;

import to.telnetor.android.data.db.entities.UploadFileEntity;

import ya.F_2;
import ya.H_2;

public final class UploadWithRetryContinuation extends c_2 {
    public UploadFileEntity L$0;
    public Function0 L$1;
    public Function1 L$2;
    public H_2 L$3;
    public F_2 L$4;
    public Object L$5;
    public Object L$6;
    public F_2 L$7;
    public Object result;
    public int label;
    public final FileUploader this$0;

    public UploadWithRetryContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadWithRetry = this.this$0.uploadWithRetry(null, null, null, 0, this);
        // A suspension marker is returned unchanged; anything else is wrapped in a new v_2.
        return uploadWithRetry == pa.a_2.COROUTINE_SUSPENDED ? uploadWithRetry : new v_2(uploadWithRetry);
    }
}
