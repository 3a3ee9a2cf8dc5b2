/*
 * Suspend callback that turns a t_2 value into a ListLayoutChanged event for the view model. Each
 * invoke first calls a() to build a fresh instance holding the argument in L$0, then runs p on it
 * with VoidResult.INSTANCE. p reads the item count from c() and the visible entries from e(),
 * reduces the entries to an IndexRange or null, and hands the event with the captured item list to
 * the view model.
 */
package to.telnetor.android.ui.post.screens;

import androidx.compose.foundation.lazy.k_2;
import androidx.compose.foundation.lazy.t_2;

import core.VoidResult;

import debug.DebugInfo;

import functions.Action2;

import items.CommentListItem;

import java.util.List;

import kotlin.collections.s_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import ranges.IndexRange;

import state.PostScreenContract;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

import util.SharedUtils;

@DebugInfo(c = "to.telnetor.android.ui.post.screens.PostCommentsListKt$ObserveListLayout$1$2", f = "PostCommentsList.kt", l = {}, m = "invokeSuspend")
final class PostCommentsListKt$ObserveListLayout$1$2 extends SuspendLambda implements Action2 {
    // Holds the t_2 argument passed to a(); p reads it back as the layout info.
    Object L$0;
    // p runs its body only while label is 0, and nothing here changes it.
    int label;
    final PostScreenViewModel $viewModel;
    final List<CommentListItem> $items;

    @Override
    public final Object p(Object o) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A failure result passed in is rethrown before any field is read.
        SharedUtils.throwIfFailure(o);
        t_2 layoutInfo = (t_2) L$0;
        PostScreenViewModel model = $viewModel;
        int itemsCount = layoutInfo.c();
        List<CommentListItem> list = $items;
        List<k_2> visibleItems = layoutInfo.e();
        boolean empty = visibleItems.isEmpty();
        IndexRange noRange = null;
        // An empty visible list is turned into null so the event gets a null range instead of a
        // range built from no items.
        if (empty) {
            visibleItems = null;
        }
        // Index range from the first to the last visible item, if any is visible.
        IndexRange visibleRange = visibleItems != null
                ? new IndexRange(s_2.A1(visibleItems).getIndex(), s_2.J1(visibleItems).getIndex()) : noRange;
        // The event is sent on every invoke, even when the range is null, so the view model gets
        // the current count and list each time.
        model.handle(new PostScreenContract.Event.ListLayoutChanged(itemsCount, list, visibleRange));
        return VoidResult.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // a() and p() must run in this order: p reads L$0, which only a() sets on the new
        // instance.
        return ((PostCommentsListKt$ObserveListLayout$1$2) (Object) a((t_2) o, (kotlin.coroutines.c_2) o1))
                .p(VoidResult.INSTANCE);
    }

    public PostCommentsListKt$ObserveListLayout$1$2(PostScreenViewModel model, List<? extends CommentListItem> list,
            kotlin.coroutines.c_2<? super PostCommentsListKt$ObserveListLayout$1$2> continuation) {
        super(2, (kotlin.coroutines.c_2) continuation);
        $viewModel = model;
        $items = (List<CommentListItem>) list;
    }

    @Override
    public final kotlin.coroutines.c_2<VoidResult> a(Object o, kotlin.coroutines.c_2<?> continuation) {
        PostCommentsListKt$ObserveListLayout$1$2 copy = new PostCommentsListKt$ObserveListLayout$1$2($viewModel,
                $items, (kotlin.coroutines.c_2) continuation);
        // The argument is stored on the copy, not on this instance, so each call works on its own
        // L$0.
        copy.L$0 = o;
        return (kotlin.coroutines.c_2<VoidResult>) (kotlin.coroutines.c_2) copy;
    }
}
