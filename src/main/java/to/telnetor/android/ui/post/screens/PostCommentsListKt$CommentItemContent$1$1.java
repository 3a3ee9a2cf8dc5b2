/*
 * One-argument callback for an image tap: it casts the argument to CommentUiState.ImageAttach and
 * sends an ImageClicked event holding the captured comment, the full imageAttaches list from the
 * captured UI state, and the tapped attach.
 */
package to.telnetor.android.ui.post.screens;

import core.VoidResult;

import events.EventHandler;

import functions.Action1;

import items.CommentListItem;

import kotlin.jvm.internal.Lambda;

import state.CommentUiState;
import state.PostScreenContract;

final class PostCommentsListKt$CommentItemContent$1$1 extends Lambda implements Action1 {
    final EventHandler<PostScreenContract.Event> $eventHandler;
    final CommentListItem.Comment $item;
    final CommentUiState $itemUiState;

    @Override
    public final Object invoke(Object o) {
        // Passing anything other than an ImageAttach throws ClassCastException here, before any
        // event is built.
        CommentUiState.ImageAttach clickedImageAttach = (CommentUiState.ImageAttach) o;
        // imageAttaches is read from the state captured at construction, so a state built later is
        // not seen by this callback.
        $eventHandler.handle(new PostScreenContract.Event.ImageClicked($item, $itemUiState.imageAttaches,
                clickedImageAttach));
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItemContent$1$1(EventHandler<? super PostScreenContract.Event> eventHandler,
            CommentListItem.Comment item, CommentUiState itemUiState) {
        super(1);
        $eventHandler = (EventHandler<PostScreenContract.Event>) eventHandler;
        $item = item;
        $itemUiState = itemUiState;
    }
}
