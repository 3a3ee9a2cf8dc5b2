/*
 * Coroutine body that receives a list of cache Target entities and rewrites the repository's
 * DonatesFilterViewState. create copies the fixed repository, sink and items into a fresh instance
 * and stores the incoming list in value; invokeSuspend then maps each entity to an app.donates
 * Target. The new list holds the sink first, then the mapped targets, then the fixed items. For
 * example, entities [a, b] with items [x] give [sink, a', b', x], and the sink is also passed as a
 * separate argument to copy.
 */
package app.donates;

import app.db.query.DataSources;

import app.channel.N0_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.B_2;
import kotlin.collections.z_2;
import kotlin.jvm.functions.Function2;

public final class PlaylistSyncAction extends qa.i_2 implements Function2 {
    public Object value;
    public final List items;
    public final DataSources repository;
    public final All sink;

    public PlaylistSyncAction(DataSources dataSources, All all, List list, oa.c_2 continuation) {
        super(2, continuation);
        repository = dataSources;
        sink = all;
        items = list;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        List list = items;
        PlaylistSyncAction playlistSyncAction = new PlaylistSyncAction(repository, sink, list, continuation);
        playlistSyncAction.value = obj;
        return playlistSyncAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call builds a new instance through create, so value is never shared between two
        // runs.
        return ((PlaylistSyncAction) create((List) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        List<app.cache.entities.Target> targets = (List) this.value;
        ArrayList arrayList = new ArrayList(B_2.p(targets, 10));
        for (app.cache.entities.Target target : targets) {
            String serverId = target.getServerId();
            // A null server id becomes an empty string, so every entity produces exactly one
            // Target and order is preserved.
            if (serverId == null) {
                serverId = "";
            }
            arrayList.add(new Target(serverId, target.description));
        }
        N0_2 stateFlow = (N0_2) repository.stateFlow;
        // The list is rebuilt from scratch on every pass, and the loop retries until the holder's
        // l call accepts the copy made from the state read in that pass.
        while (true) {
            Object current = stateFlow.getValue();
            DonatesFilterViewState donatesFilterViewState = (DonatesFilterViewState) current;
            ma.c_2 listBuilder = z_2.b();
            listBuilder.add(sink);
            listBuilder.addAll(arrayList);
            listBuilder.addAll(items);
            if (stateFlow.l(current, DonatesFilterViewState.copy(donatesFilterViewState, z_2.a(listBuilder), sink, null, 4))) {
                return Unit.INSTANCE;
            }
        }
    }
}
