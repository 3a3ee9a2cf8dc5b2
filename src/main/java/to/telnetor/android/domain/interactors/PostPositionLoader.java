/*
 * Coroutine lambda that looks up the stored position entity for one postId through
 * postUnitPositionInteractor. It returns the position as a Long, or null when no entity exists.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnitPositionEntity;

public final class PostPositionLoader extends qa.i_2 implements Function2 {
    public final String postId;
    public final AudioFilesInteractor interactor;

    public PostPositionLoader(AudioFilesInteractor audioFilesInteractor, String str, oa.c_2 continuation) {
        super(2, continuation);
        this.interactor = audioFilesInteractor;
        this.postId = str;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // The scope argument is ignored; only the interactor and postId go to the new instance.
        return new PostPositionLoader(this.interactor, this.postId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostPositionLoader) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        PostUnitPositionEntity findEntity = this.interactor.postUnitPositionInteractor.findEntity(this.postId);
        if (findEntity != null) {
            return Long.valueOf(findEntity.getPosition());
        }
        // A missing entity gives null rather than zero, so an unknown post stays distinct from a
        // saved position of 0.
        return null;
    }
}
