/*
 * Resume state for FileUploader.uploadEntity: invokeSuspend records the incoming value and calls
 * uploadEntity again with this object as its continuation.
 */
package app.upload;

import la.v_2;

import qa.c_2;

public final class JobContinuation extends c_2 {
    public Object result;
    public int label;
    public final FileUploader this$0;

    public JobContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 of label, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object uploadEntity = this.this$0.uploadEntity(null, null, null, this);
        return uploadEntity == pa.a_2.COROUTINE_SUSPENDED ? uploadEntity : new v_2(uploadEntity);
    }
}
