/*
 * Resume state for FileUploader.uploadAvatar; invokeSuspend stores the value it is resumed with,
 * flags label and re-enters uploadAvatar with this object.
 */
package app.upload;

import la.v_2;

import qa.c_2;

public final class UploadAvatarContinuation extends c_2 {
    public Object result;
    public int label;
    public final FileUploader this$0;

    public UploadAvatarContinuation(FileUploader fileUploader, c_2 continuation) {
        super(continuation);
        this.this$0 = fileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadAvatar = this.this$0.uploadAvatar(null, this);
        // The suspension marker is passed back unchanged; any other result is wrapped in a new
        // v_2.
        return uploadAvatar == pa.a_2.COROUTINE_SUSPENDED ? uploadAvatar : new v_2(uploadAvatar);
    }
}
