/*
 * Resume state for FileUploader.uploadVideo, with six typed L$ slots that invokeSuspend leaves
 * alone. On resume it saves the value in result, ORs Integer.MIN_VALUE into label and calls
 * uploadVideo again with three nulls and this object.
 */
package app.upload;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import la.v_2;

import qa.c_2;

import to.telnetor.android.data.db.entities.UploadFileEntity;

import ya.J_2;

public final class UploadVideoContinuation extends c_2 {
    public UploadFileEntity L$0;
    public Function0 L$1;
    public Function1 L$2;
    public FileUploader L$3;
    public J_2 L$4;
    public J_2 L$5;
    public Object result;
    public int label;
    public final FileUploader this$0;

    public UploadVideoContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With label 2 this gives -2147483646.
        this.label |= Integer.MIN_VALUE;
        Object uploadVideo = this.this$0.uploadVideo(null, null, null, this);
        return uploadVideo == pa.a_2.COROUTINE_SUSPENDED ? uploadVideo : new v_2(uploadVideo);
    }
}
