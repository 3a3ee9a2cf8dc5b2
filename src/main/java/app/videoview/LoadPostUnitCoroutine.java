/*
 * Looks up the post that belongs to the view model's message context. It finds the message by
 * server id in the database, takes the message's data string and searches for a post with that
 * string as the video id.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlinx.coroutines.CoroutineScope;
import app.messages.MessageRecord;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videoview.VkVideoViewModel;

public final class LoadPostUnitCoroutine extends SuspendLambda implements
        Function2<Object, Object, Object> {
    public final VkVideoViewModel viewModel;

    public LoadPostUnitCoroutine(VkVideoViewModel vkVideoViewModel,
                                 Continuation continuation) {
        super(2, continuation);
        this.viewModel = vkVideoViewModel;
    }

    /**
     * Takes nothing from its argument and carries only the view model into the new instance.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPostUnitCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPostUnitCoroutine) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each lookup can come up empty. A missing message, a message without data or no matching post
     * all yield NoPost.INSTANCE, and only a found PostUnit is wrapped in CommonPost. The body has
     * no suspension point, so it finishes in a single call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        VkVideoViewModel vkVideoViewModel = this.viewModel;
        // The cast throws ClassCastException if vkVideoContext is not a Message.
        MessageRecord message = (MessageRecord) vkVideoViewModel.database.messageDao().findById(((Message) vkVideoViewModel.vkVideoContext).serverId);
        String str = message == null ? null : message.data;
        PostUnit postUnit = str == null ? null : VkVideoViewModel.findPostByVideoId(vkVideoViewModel, str);
        if (postUnit == null) {
            return NoPost.INSTANCE;
        }
        return new CommonPost(postUnit);
    }
}
