/*
 * Resume state for FileUploader.uploadFileInChunks: eleven public L$ fields of varied types, which
 * invokeSuspend leaves untouched, plus result and label. On resume it stores the value, sets the
 * top bit of label and calls uploadFileInChunks again with null for the three ordinary arguments
 * and this object last.
 */
package app.upload;

import java.io.Closeable;
import java.io.InputStream;
import java.io.Serializable;

import kotlin.jvm.functions.Function1;

import qa.c_2;

import sc.v_2;

import to.telnetor.android.data.db.entities.UploadFileEntity;

import ya.H_2;
import ya.J_2;

public final class UploadFileInChunksContinuation extends c_2 {
    public UploadFileEntity L$0;
    public Object L$1;
    public Function1 L$2;
    public FileUploader L$3;
    public J_2 L$4;
    public Serializable L$5;
    public v_2 L$6;
    public InputStream L$7;
    public Closeable L$8;
    public byte[] L$9;
    public H_2 L$10;
    public Object result;
    public int label;
    public final FileUploader this$0;

    public UploadFileInChunksContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadFileInChunks = this.this$0.uploadFileInChunks(null, null, null, this);
        return uploadFileInChunks == pa.a_2.COROUTINE_SUSPENDED ? uploadFileInChunks : new la.v_2(uploadFileInChunks);
    }
}
