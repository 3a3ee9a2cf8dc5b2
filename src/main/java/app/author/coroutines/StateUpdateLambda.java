/*
 * Two-argument suspend function that takes a FeedHolder and folds its author snapshot into the
 * LevelsViewModel's levelsState. It derives an avatar server id and the IS_ALIEN feature flag,
 * builds a copy of the current LevelsScreenViewState carrying them, and keeps trying until
 * levelsState accepts the new value.
 */
package app.author.coroutines;

import app.blog.model.FeedHolder;
import app.blog.viewstate.LevelsScreenViewState;
import app.cache.entities.BlogFeatureFlag;
import app.cache.entities.PhotoEntity;
import app.video.AuthorSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel;

public final class StateUpdateLambda extends qa.i_2 implements Function2 {
    public Object result;
    public final LevelsViewModel viewModel;

    public StateUpdateLambda(LevelsViewModel levelsViewModel, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = levelsViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        StateUpdateLambda stateUpdateLambda = new StateUpdateLambda(viewModel, $completion);
        stateUpdateLambda.result = obj;
        return stateUpdateLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateUpdateLambda) create((FeedHolder) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String serverId;
        String it;
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        FeedHolder feedHolder = (FeedHolder) this.result;
        app.channel.N0_2 levelsState = this.viewModel.levelsState;
        // retry until the compare-and-set of the new state succeeds
        while (true) {
            // Read afresh on each pass, so a value changed by another writer becomes the new base
            // rather than being overwritten.
            Object value = levelsState.getValue();
            LevelsScreenViewState current = (LevelsScreenViewState) value;
            AuthorSnapshot authorSnapshot = feedHolder.data;
            PhotoEntity avatar = authorSnapshot.avatar;
            if (avatar != null) {
                it = avatar.serverId;
            } else {
                it = null;
            }
            // A missing avatar and a null serverId both fall back to an empty string, so the
            // copied state never receives null for this field.
            if (it == null) {
                serverId = "";
            } else {
                serverId = it;
            }
            boolean value2 = authorSnapshot.blog.featureFlags.isEnabled(BlogFeatureFlag.IS_ALIEN);
            Object newValue = LevelsScreenViewState.copy(current, null, serverId, value2, null, 9);
            // l gets the value read at the top of this pass; while it returns false the loop
            // starts over with a new read, and Unit is returned only once it returns true.
            if (levelsState.l(value, newValue)) {
                return Unit.INSTANCE;
            }
        }
    }
}
