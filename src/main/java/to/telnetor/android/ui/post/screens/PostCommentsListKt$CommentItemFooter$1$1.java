/*
 * Click callback that wraps the captured comment in a new ReplyClicked event and passes it to the
 * captured handler on each invoke, returning VoidResult.INSTANCE.
 */
package to.telnetor.android.ui.post.screens;

import core.VoidResult;

import events.EventHandler;

import functions.Action0;

import items.CommentListItem;

import kotlin.jvm.internal.Lambda;

import state.PostScreenContract;

final class PostCommentsListKt$CommentItemFooter$1$1 extends Lambda implements Action0 {
    final EventHandler<PostScreenContract.Event> $eventHandler;
    final CommentListItem.Comment $item;

    @Override
    public final Object invoke() {
        $eventHandler.handle(new PostScreenContract.Event.ReplyClicked($item));
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItemFooter$1$1(EventHandler<? super PostScreenContract.Event> eventHandler,
            CommentListItem.Comment item) {
        super(0);
        // Only the generic type is narrowed; the handler receives a PostScreenContract.Event here
        // and nothing else.
        $eventHandler = (EventHandler<PostScreenContract.Event>) eventHandler;
        $item = item;
    }
}
