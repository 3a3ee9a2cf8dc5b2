/*
 * Resumes AttachmentUploadRegistry.collectUploadedUrls. It records the resumed value, sets the top
 * bit of label and returns whatever collectUploadedUrls returns when called back with this
 * continuation.
 */
package app.post.coroutines;

public final class ChainedContinuation extends qa.c_2 {
    public Object result;
    public int label;
    public final AttachmentUploadRegistry $receiver;

    public ChainedContinuation(AttachmentUploadRegistry $receiver, qa.c_2 continuation) {
        super(continuation);
        this.$receiver = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return $receiver.collectUploadedUrls(this);
    }
}
