/*
 * Suspend lambda that turns each lazy layout snapshot into an ItemsLayoutChange event for the post
 * screen view model. create stores the snapshot in value. invokeSuspend reads the total count and
 * visible items, derives the index range they cover, and sends the event with the captured item
 * list. It never suspends.
 */
package app.post.ui;

import java.util.List;

import app.comment.actions.ItemsLayoutChange;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import lazylayout.LazyLayoutItem;
import lazylayout.LazyLayoutSnapshot;

import result.ResultKt;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostListCollector extends SuspendLambda implements Function2 {
    public Object value;
    public final PostScreenViewModel viewModel;
    public final List items;

    public PostListCollector(PostScreenViewModel viewModel, List items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        PostListCollector collector = new PostListCollector(viewModel, items, completion);
        collector.value = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostListCollector) create((LazyLayoutSnapshot) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        LazyLayoutSnapshot snapshot = (LazyLayoutSnapshot) this.value;
        int totalItemsCount = snapshot.totalItemsCount;
        List visibleItems = snapshot.visibleItems;
        // An empty visible list becomes null, so no range is built from missing first and last
        // items.
        List visibleItemsList = visibleItems.isEmpty() ? null : visibleItems;
        // Only the first and last visible entries are used, not the smallest and largest index.
        // For example, visible items at indices 4, 5 and 6 give 4..6.
        IntRange range = visibleItemsList != null
                ? new IntRange(((LazyLayoutItem) CollectionsKt.first(visibleItemsList)).index, ((LazyLayoutItem) CollectionsKt.last(visibleItemsList)).index)
                : null;
        // The captured items are sent with every event, while the count and range come from the
        // current snapshot.
        ItemsLayoutChange change = new ItemsLayoutChange(totalItemsCount, items, range);
        viewModel.handleEvent(change);
        return Unit.INSTANCE;
    }
}
