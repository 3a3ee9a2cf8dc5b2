/*
 * Records a new tag selection in the filter state and builds the summary label for the tags
 * control. The suspend body loops over mutableState, picks the label from the size of the tag set,
 * and writes a copied FeedFilterTagsState holding the event's tags into a copy of FeedFilterState.
 * The loop repeats until l accepts the pair. create passes both view model references and the
 * event to a new instance, and invoke runs it immediately.
 */
package app.feed.filter;

import ac.B_2;

import app.cache.entities.Tag;
import app.compose.FeedFilterTagsState;
import app.ui.common2.ContentRenderer;
import app.ui.common2.ResourceString;
import app.ui.compose2.UiHelpers;

import app.channel.N0_2;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ApplySelectionCoroutine extends qa.i_2 implements Function2 {
    public final FeedFilterViewModel store;
    /**
     * This is carried through create alongside store, but invokeSuspend reads only store.
     */
    public final FeedFilterViewModel viewModel;
    public final TagsChangedEvent selection;

    public ApplySelectionCoroutine(FeedFilterViewModel filterViewModel, oa.c_2 continuation, FeedFilterViewModel filterViewModel2, TagsChangedEvent tagsChangedEvent) {
        super(2, continuation);
        this.store = filterViewModel;
        this.viewModel = filterViewModel2;
        this.selection = tagsChangedEvent;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new ApplySelectionCoroutine(this.store, continuation, this.viewModel, this.selection);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplySelectionCoroutine) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        N0_2 mutableStateFlow = this.store.mutableState;
        Object value;
        FeedFilterState feedFilterState;
        TagsChangedEvent tagsChangedEvent;
        ContentRenderer resourceString;
        do {
            value = mutableStateFlow.getValue();
            feedFilterState = (FeedFilterState) value;
            tagsChangedEvent = this.selection;
            Set set = tagsChangedEvent.tags;
            int size = set.size();
            // The label is chosen by set size. An empty set gives one resource string, and a
            // single tag gives that tag's own title. Any larger size, for example 3, gives a
            // formatted resource string with the count "3".
            resourceString = size != 0 ? size != 1 ? new ResourceString(2131951703, new Object[]{String.valueOf(set.size())}) : UiHelpers.wrapString(((Tag) CollectionsKt.O((Iterable) set)).title) : new ResourceString(2131951701);
        } while (!mutableStateFlow.l(value, FeedFilterState.copy$default(feedFilterState, null, null, false, FeedFilterTagsState.copy$default(feedFilterState.tags, resourceString, false, tagsChangedEvent.tags, 5), null, 23)));
        return Unit.a;
    }
}
