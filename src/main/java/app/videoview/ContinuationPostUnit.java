/*
 * Suspension frame for VkGlobalState.checkAccessOnStart. It keeps the server id, context, post and
 * link marker across a suspension; resuming stores the outcome and calls back into that static
 * method with this frame.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import to.telnetor.android.data.db.entities.PostUnit;

public final class ContinuationPostUnit extends ContinuationImpl {
    public String serverId;
    public VideoContext server;
    public PostUnit postUnit;
    public PlaybackLinkMarker state;
    public Object result;
    public int flags;
    public final VkGlobalState owner;

    public ContinuationPostUnit(VkGlobalState vkGlobalState, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = vkGlobalState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the re-entered method that this frame is a resume, not a new call.
        this.flags |= Integer.MIN_VALUE;
        return VkGlobalState.checkAccessOnStart(this.owner, null, null, null, null, this);
    }
}
