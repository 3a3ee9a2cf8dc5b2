/*
 * Click callback that sends an ItemClicked event for the captured list item to the captured
 * handler on each invoke and returns VoidResult.INSTANCE.
 */
package to.telnetor.android.ui.post.screens;

import core.VoidResult;

import events.EventHandler;

import functions.Action0;

import items.CommentListItem;

import kotlin.jvm.internal.Lambda;

import state.PostScreenContract;

final class PostCommentsListKt$PostCommentsListItem$1 extends Lambda implements Action0 {
    final EventHandler<PostScreenContract.Event> $eventHandler;
    final CommentListItem $item;

    @Override
    public final Object invoke() {
        // The cast to CommentListItem.ClickableItem happens at click time, so an item of another
        // subtype throws ClassCastException on the click, not when the callback is built.
        $eventHandler.handle(new PostScreenContract.Event.ItemClicked((CommentListItem.ClickableItem) $item));
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$PostCommentsListItem$1(EventHandler<? super PostScreenContract.Event> eventHandler,
            CommentListItem item) {
        super(0);
        $eventHandler = (EventHandler<PostScreenContract.Event>) eventHandler;
        $item = item;
    }
}
