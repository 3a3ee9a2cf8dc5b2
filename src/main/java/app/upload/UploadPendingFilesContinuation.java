/*
 * Resume state for FileUploader.uploadPendingFiles, holding a long J$0 and five typed L$ slots
 * that invokeSuspend does not touch. Resuming stores the value, sets bit 31 of label and calls
 * uploadPendingFiles(0L, null, null, this).
 */
package app.upload;

import app.database.TablesRefresher;

import app.settings2.UiEventAction;

import la.v_2;

import qa.c_2;

import to.telnetor.android.data.db.entities.ParentType;
import to.telnetor.android.data.db.entities.UploadFileEntity;

public final class UploadPendingFilesContinuation extends c_2 {
    public long J$0;
    public ParentType L$0;
    public PendingUpload L$1;
    public TablesRefresher L$2;
    public UploadFileEntity L$3;
    public UiEventAction L$4;
    public Object result;
    public int label;
    public final FileUploader this$0;

    public UploadPendingFilesContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadPendingFiles = this.this$0.uploadPendingFiles(0L, null, null, this);
        // Only the suspension marker passes through unwrapped; any finished result goes into a new
        // v_2.
        return uploadPendingFiles == pa.a_2.COROUTINE_SUSPENDED ? uploadPendingFiles : new v_2(uploadPendingFiles);
    }
}
