/*
 * Callback that runs PostCommentsListKt.CommentItemFooter again with the comment, UI state and
 * handler captured at construction and the composer from its first argument.
 */
package to.telnetor.android.ui.post.screens;

import androidx.compose.runtime.e_2;

import core.VoidResult;

import events.EventHandler;

import functions.Action2;

import items.CommentListItem;

import kotlin.jvm.internal.Lambda;

import state.CommentUiState;
import state.PostScreenContract;

final class PostCommentsListKt$CommentItemFooter$2 extends Lambda implements Action2 {
    final CommentListItem.Comment $item;
    final CommentUiState $itemUiState;
    final EventHandler<PostScreenContract.Event> $eventHandler;
    final int $$changed;

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument is not read.
        e_2 composer = (e_2) o;
        PostCommentsListKt.CommentItemFooter($item, $itemUiState, $eventHandler, composer,
                coil.a_2.m1($$changed | 1));
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItemFooter$2(CommentListItem.Comment item, CommentUiState itemUiState,
            EventHandler<? super PostScreenContract.Event> eventHandler, int changed) {
        super(2);
        $item = item;
        $itemUiState = itemUiState;
        $eventHandler = (EventHandler<PostScreenContract.Event>) eventHandler;
        $$changed = changed;
    }
}
