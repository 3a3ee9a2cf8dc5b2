/*
 * Suspend function body that applies one MessageAction to one chat message on behalf of the view
 * model. invoke builds a fresh instance with the same action, view model and message through
 * create, and then runs invokeSuspend. invokeSuspend rethrows a failed incoming result before it
 * branches. REPLY makes the message the view model's reply target, and BLOCK_USER posts a
 * BlockUserRequest for the message author to the chat messages manager's events. The body never
 * suspends and returns Unit.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatMessageActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageAction action;
    public final VideoStreamViewModel viewModel;
    public final Message chatMessage;

    public ChatMessageActionCoroutine(
            MessageAction action,
            VideoStreamViewModel viewModel,
            Message chatMessage,
            Continuation continuation) {
        super(2, continuation);

        this.action = action;
        this.viewModel = viewModel;
        this.chatMessage = chatMessage;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new ChatMessageActionCoroutine(
                action,
                viewModel,
                chatMessage,
                continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return (
                (ChatMessageActionCoroutine)
                create((CoroutineScope) receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        switch (action) {
            case REPLY:
                VideoStreamViewModel.setReplyMessage(
                        viewModel,
                        chatMessage);

                break;

            case BLOCK_USER: {
                // The manager state may hold null; in that case the block request is dropped
                // without an error.
                ChatMessagesManager messagesManager =
                        (ChatMessagesManager) viewModel.chatMessagesManagerState.getValue();

                if (messagesManager != null) {
                    long authorId = chatMessage.authorId;
                    messagesManager.events.p(new BlockUserRequest(authorId));
                }

                break;
            }

            // Any action other than REPLY and BLOCK_USER throws here; a null action fails earlier,
            // because a switch on a null enum throws NullPointerException.
            default:
                throw new la.q_2(0);
        }

        return Unit.INSTANCE;
    }
}
