/*
 * Two-argument suspend function that adds the tag of a captured TagClick event to both the pinned
 * and the regular feed of the view model. The scope argument is ignored, and create copies the
 * view model and the event into a new instance.
 */
package app.author.coroutines;

import app.blog.viewstate.FeedEvent;
import app.blog.viewstate.TagClick;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class EmitStateLambda extends qa.i_2 implements Function2 {
    public final AuthorViewModel viewModel;
    /**
     * Declared as FeedEvent but cast to TagClick in invokeSuspend, so any other FeedEvent subtype
     * throws ClassCastException there.
     */
    public final FeedEvent state;

    public EmitStateLambda(AuthorViewModel authorViewModel, FeedEvent feedEvent, oa.c_2 $completion) {
        super(2, $completion);
        this.viewModel = authorViewModel;
        this.state = feedEvent;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        return new EmitStateLambda(this.viewModel, this.state, $completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitStateLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The pinned feed gets the tag first; if this addTag throws, the regular feed is never
        // updated.
        this.viewModel.pinnedFeed.addTag(((TagClick) this.state).tag);
        this.viewModel.regularFeed.addTag(((TagClick) this.state).tag);
        return Unit.INSTANCE;
    }
}
