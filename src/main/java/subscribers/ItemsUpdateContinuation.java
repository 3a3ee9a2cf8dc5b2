/*
 * Coroutine body run for each new list of LevelEntity rows. It maps them to LevelViewState entries
 * and stores those in the view model's state flow. create puts the list into items on a fresh
 * instance, and invoke runs that instance at once. invokeSuspend builds the new list and swaps it
 * into the state with a compare-and-set loop.
 */
package subscribers;

import app.cache.entities.LevelEntity;
import app.channel.MutableStateFlow;
import app.continuations.Continuation;
import app.coroutines.SuspendLambda;
import app.db.SubscribersViewModel;
import app.results.ResultChecks;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ItemsUpdateContinuation extends SuspendLambda implements Function2 {
    public Object items;
    public final /* synthetic */ SubscribersViewModel this$0;

    public ItemsUpdateContinuation(SubscribersViewModel model, Continuation continuation) {
        super(2, continuation);
        this.this$0 = model;
    }

    @Override
    public final Continuation create(Object other, Continuation continuation) {
        final ItemsUpdateContinuation continuation2 = new ItemsUpdateContinuation(this.this$0, continuation);
        continuation2.items = other;
        return continuation2;
    }

    @Override
    public final Object invoke(Object items, Object continuation) {
        return ((ItemsUpdateContinuation) create((List) items, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        Iterable levels = (List) this.items;
        // Pre-sized to the input's size when it is a collection, otherwise to 10.
        ArrayList states = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(levels, 10));
        for (LevelEntity level : (Iterable<LevelEntity>) levels) {
            String serverId = level.getServerId();
            // A null server id becomes an empty string. The last argument is true for every
            // entry.
            states.add(new LevelViewState(serverId == null ? "" : serverId, level.title, true));
        }
        MutableStateFlow state = (MutableStateFlow) this.this$0.state;
        Object value;
        // copy replaces only the level list; mask 27 (binary 11011) leaves bit 2 clear, so the
        // third argument is used and the other fields keep their values. The loop rereads the
        // state and retries whenever another writer changed it in between, so no concurrent update
        // is lost.
        while (!state.compareAndSet(value = state.getValue(), SubscribersFilterViewState.copy((SubscribersFilterViewState) value, null, null, states, null, null, 27))) {
            // retry until the update is applied
        }
        return Unit.INSTANCE;
    }
}
