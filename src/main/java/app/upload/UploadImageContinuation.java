/*
 * Resume state for FileUploader.uploadImage with two untyped L$ slots; invokeSuspend records the
 * resume value, marks label and re-enters uploadImage, passing null for both ordinary arguments.
 */
package app.upload;

import la.v_2;

import qa.c_2;

public final class UploadImageContinuation extends c_2 {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final FileUploader this$0;

    public UploadImageContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadImage = this.this$0.uploadImage(null, null, this);
        return uploadImage == pa.a_2.COROUTINE_SUSPENDED ? uploadImage : new v_2(uploadImage);
    }
}
